/*
 * Supplies the NetService by asking its two providers for an OkHttpClient and a Gson on each get
 * and passing them to NetworkModule, which builds a new Retrofit service every time.
 */
package app.di2;

import com.google.gson.Gson;
import com.zd.repository.net.NetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideNetServiceFactory implements Factory<NetService> {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ProvideNetServiceFactory(NetworkModule networkModule,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NetService get() {
    // Client and Gson are fetched before the module call, so a failure in either provider surfaces
    // here before any Retrofit object is built; whether they are shared depends on the providers
    // passed in.
    NetService result = networkModule.provideNetService(okHttpClientProvider.get(), gsonProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetService> create(NetworkModule networkModule,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ProvideNetServiceFactory(networkModule, okHttpClientProvider, gsonProvider);
  }
}
