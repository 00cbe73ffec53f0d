/*
 * Supplies RepositoryManager by getting a NetService from its provider on every get and wrapping
 * it through NetworkModule, so each call returns a new manager.
 */
package app.di2;

import com.zd.repository.RepositoryManager;
import com.zd.repository.net.NetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryManagerFactory implements Factory<RepositoryManager> {
  private final NetworkModule networkModule;

  private final Provider<NetService> netServiceProvider;

  public ProvideRepositoryManagerFactory(NetworkModule networkModule,
      Provider<NetService> netServiceProvider) {
    this.networkModule = networkModule;
    this.netServiceProvider = netServiceProvider;
  }

  @Override
  public RepositoryManager get() {
    // The NetService is not checked for null here; only the returned manager is.
    RepositoryManager result = networkModule.provideRepositoryManager(netServiceProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RepositoryManager> create(NetworkModule networkModule,
      Provider<NetService> netServiceProvider) {
    return new ProvideRepositoryManagerFactory(networkModule, netServiceProvider);
  }
}
