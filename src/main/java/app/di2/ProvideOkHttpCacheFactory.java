/*
 * Supplies the OkHttp disk cache by taking the Application from its provider on each get and
 * handing it to NetworkModule, which creates a new Cache in the app cache directory.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  public ProvideOkHttpCacheFactory(NetworkModule networkModule,
      Provider<Application> applicationProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // A null Application from the provider fails inside provideOkHttpCache, at
    // getApplicationContext, before the null check here is reached.
    Cache result = networkModule.provideOkHttpCache(applicationProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetworkModule networkModule,
      Provider<Application> applicationProvider) {
    return new ProvideOkHttpCacheFactory(networkModule, applicationProvider);
  }
}
