/*
 * Supplies the PresenterView stored in ConfigModule; get reads it on each call and throws
 * NullPointerException with the given message when the module was built with null.
 */
package app.di2;

import app.repository.base.PresenterView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConfigFactory implements Factory<PresenterView> {
  private final ConfigModule module;

  public ProvideConfigFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public PresenterView get() {
    PresenterView result = module.getConfig();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterView> create(ConfigModule module) {
    return new ProvideConfigFactory(module);
  }
}
