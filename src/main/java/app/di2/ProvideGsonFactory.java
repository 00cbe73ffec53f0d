/*
 * Supplies Gson by calling GsonModule.provideGson on every get, so each call builds and returns a
 * new, separately configured Gson instance.
 */
package app.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
  private final GsonModule module;

  public ProvideGsonFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson result = module.provideGson();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GsonModule module) {
    return new ProvideGsonFactory(module);
  }
}
