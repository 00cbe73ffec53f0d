/*
 * Supplies SelectionState by calling AppModule.provideAppConfig on every get, so each call returns
 * a new instance; a null result would raise NullPointerException with the given message.
 */
package app.di2;

import com.zd.yuyidoctor.app.support.SelectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppConfigFactory implements Factory<SelectionState> {
  private final AppModule module;

  public ProvideAppConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SelectionState get() {
    SelectionState result = module.provideAppConfig();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectionState> create(AppModule module) {
    return new ProvideAppConfigFactory(module);
  }
}
