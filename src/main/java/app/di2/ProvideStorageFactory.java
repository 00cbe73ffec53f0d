/*
 * Supplies the PresenterView stored in StorageModule on every get, throwing NullPointerException
 * with the given message if the module was built with null. It yields the same type as the config
 * and session factories.
 */
package app.di2;

import app.repository.base.PresenterView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStorageFactory implements Factory<PresenterView> {
  private final StorageModule module;

  public ProvideStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public PresenterView get() {
    PresenterView result = module.getConfig();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterView> create(StorageModule module) {
    return new ProvideStorageFactory(module);
  }
}
