/*
 * Supplies CallStatusRepository by taking a RepositoryManager and a Gson from its providers on
 * every get and passing both to AppModule.provideRepository, which builds a new repository each
 * time.
 */
package app.di2;

import app.data.repository.patient.CallStatusRepository;

import com.google.gson.Gson;
import com.zd.repository.RepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<CallStatusRepository> {
  private final AppModule module;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ProvideRepositoryFactory(AppModule module,
      Provider<RepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CallStatusRepository get() {
    // Both dependencies are resolved before the module call, the manager first and then Gson; a
    // null from either is passed on to the repository constructor without a check here.
    CallStatusRepository result = module.provideRepository(repositoryManagerProvider.get(), gsonProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallStatusRepository> create(AppModule module,
      Provider<RepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider) {
    return new ProvideRepositoryFactory(module, repositoryManagerProvider, gsonProvider);
  }
}
