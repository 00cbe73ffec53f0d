/*
 * Supplies the OkHttpClient by pulling a Cache from its provider on each get and passing it to
 * NetworkModule, so each call yields a new client with its own dispatcher and interceptors.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  private final Provider<Cache> cacheProvider;

  public ProvideOkHttpClientFactory(NetworkModule networkModule, Provider<Cache> cacheProvider) {
    this.networkModule = networkModule;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is obtained first; the client's request limits and timeouts come from
    // provideOkHttpClient.
    OkHttpClient result = networkModule.provideOkHttpClient(cacheProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule networkModule,
      Provider<Cache> cacheProvider) {
    return new ProvideOkHttpClientFactory(networkModule, cacheProvider);
  }
}
