/*
 * Supplies the PresenterView stored in SessionModule on every get, throwing NullPointerException
 * with the given message if the module was built with null. It yields the same type as the config
 * and storage factories.
 */
package app.di2;

import app.repository.base.PresenterView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSessionFactory implements Factory<PresenterView> {
  private final SessionModule module;

  public ProvideSessionFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public PresenterView get() {
    PresenterView result = module.getConfig();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterView> create(SessionModule module) {
    return new ProvideSessionFactory(module);
  }
}
