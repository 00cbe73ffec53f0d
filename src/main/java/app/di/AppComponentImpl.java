/*
 * Wires the app-wide object graph with the Dagger runtime. A Builder collects three modules,
 * defaulting two of them, and the constructor turns them into one memoizing provider per
 * dependency. The providers form a chain: the application feeds the HTTP cache, the cache feeds
 * the OkHttp client, and client plus Gson feed the NetService, which feeds the repository manager
 * and then the CallStatusRepository. The getters and injection all read from these providers, so
 * callers share one instance per dependency for the life of this component.
 */
package app.di;

import android.app.Application;

import app.data.repository.patient.CallStatusRepository;
import app.di2.AppModule;
import app.di2.GsonModule;
import app.di2.NetworkModule;
import app.di2.ProvideAppConfigFactory;
import app.di2.ProvideApplicationFactory;
import app.di2.ProvideDoctorFactory;
import app.di2.ProvideGsonFactory;
import app.di2.ProvideNetServiceFactory;
import app.di2.ProvideOkHttpCacheFactory;
import app.di2.ProvideOkHttpClientFactory;
import app.di2.ProvideRepositoryFactory;
import app.di2.ProvideRepositoryManagerFactory;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.NetService;
import com.zd.yuyidoctor.app.AppStateSetters;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.support.SelectionState;

import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
  /**
   * Each provider below is wrapped in DoubleCheck, so its factory runs at most once, on the first
   * get(), and every later call from any thread returns that same object.
   */
  private Provider<Doctor> provideDoctorProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<NetService> provideNetServiceProvider;

  private Provider<RepositoryManager> provideRepositoryManagerProvider;

  private Provider<CallStatusRepository> provideRepositoryProvider;

  private Provider<SelectionState> provideAppConfigProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked or
   * defaulted every module.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory captures the provider fields it depends on, so those fields
   * must be assigned first, and moving a line above its dependencies would pass null into the
   * factory.
   */
  private void initialize(final Builder builder) {

    this.provideDoctorProvider = DoubleCheck.provider(ProvideDoctorFactory.create(builder.appModule));
    this.provideApplicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    this.provideOkHttpCacheProvider = DoubleCheck.provider(ProvideOkHttpCacheFactory.create(builder.networkModule, provideApplicationProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(builder.networkModule, provideOkHttpCacheProvider));
    this.provideGsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.gsonModule));
    // Uses the same memoized Gson provider that getConfigStore reads, so network parsing and
    // callers of getConfigStore share one Gson instance.
    this.provideNetServiceProvider = DoubleCheck.provider(ProvideNetServiceFactory.create(builder.networkModule, provideOkHttpClientProvider, provideGsonProvider));
    this.provideRepositoryManagerProvider = DoubleCheck.provider(ProvideRepositoryManagerFactory.create(builder.networkModule, provideNetServiceProvider));
    // Comes from the app module but needs the repository manager and Gson, so it must follow both.
    this.provideRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(builder.appModule, provideRepositoryManagerProvider, provideGsonProvider));
    this.provideAppConfigProvider = DoubleCheck.provider(ProvideAppConfigFactory.create(builder.appModule));
  }

  @Override
  public void inject(YuyiDoctorApplication application) {
    injectYuyiDoctorApplication(application);
  }

  @Override
  public SelectionState getAppSettings() {
    return provideAppConfigProvider.get();
  }

  @Override
  public RepositoryManager getRepositoryManager() {
    return provideRepositoryManagerProvider.get();
  }

  @Override
  public Gson getConfigStore() {
    return provideGsonProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Doctor getDoctor() {
    return provideDoctorProvider.get();
  }

  /**
   * The doctor set here is the same instance getDoctor returns, and asking for the repository
   * builds the whole chain from cache to repository manager on first use.
   */
  private YuyiDoctorApplication injectYuyiDoctorApplication(YuyiDoctorApplication instance) {
    AppStateSetters.setDoctor(instance, provideDoctorProvider.get());
    AppStateSetters.setProfile(instance, provideRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private GsonModule gsonModule;

    private Builder() {}

    /**
     * Only the app module is mandatory: builder().appModule(m).build() creates default
     * NetworkModule and GsonModule instances, while leaving appModule unset throws
     * IllegalStateException.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * A null argument fails at once in checkNotNull rather than later in build().
     */
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * Replaces the default network module that build() would otherwise create.
     */
    public Builder netModule(NetworkModule netModule) {
      Preconditions.checkNotNull(netModule);
      this.networkModule = netModule;
      return this;
    }

    public Builder configModule(GsonModule configModule) {
      Preconditions.checkNotNull(configModule);
      this.gsonModule = configModule;
      return this;
    }
  }
}
