/*
 * Injects WorkbenchConsulationDetailFragment, its only target: the public inject method forwards
 * to a helper that sets the AppComponent's current Doctor and a fresh CountdownRequest. That
 * presenter joins a new ConsultRepository, built from the AppComponent's RepositoryManager and
 * Gson, with a PresenterView from a SessionModule-backed provider that DoubleCheck memoizes.
 * Builder must receive both inputs before build succeeds.
 */
package app.di;

import app.data.repository.patient.ConsultRepository;
import app.di2.ProvideSessionFactory;
import app.di2.SessionModule;
import app.net.request.CountdownRequest;
import app.repository.base.PresenterView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchConsulationDetailFragmentInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class WorkbenchComponent implements WorkbenchViewInjector {
  private AppComponent appComponent;

  /**
   * The first get() calls the SessionModule factory, and later calls reuse that PresenterView for
   * every presenter this component builds.
   */
  private Provider<PresenterView> serviceProvider;

  private WorkbenchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ConsultRepository createFollowUpRepository() {
    return new ConsultRepository(
        (RepositoryManager) Preconditions.checkNotNull(
            appComponent.getRepositoryManager(),
            "Cannot return null from a non-@Nullable component method"),
        (Gson) Preconditions.checkNotNull(
            appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private CountdownRequest createFollowUpPresenter() {
    return new CountdownRequest(serviceProvider.get(), createFollowUpRepository());
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.serviceProvider = DoubleCheck.provider(ProvideSessionFactory.create(builder.module));
  }

  @Override
  public void injectWorkbenchConsulationDetailFragment(WorkbenchConsulationDetailFragment fragment) {
    injectWorkbenchConsulation(fragment);
  }

  private WorkbenchConsulationDetailFragment injectWorkbenchConsulation(
      WorkbenchConsulationDetailFragment fragment) {
    // A null Doctor throws before the presenter is built, so this helper then sets nothing on the
    // fragment.
    WorkbenchConsulationDetailFragmentInjector.setDoctor(
        fragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    WorkbenchConsulationDetailFragmentInjector.setPresenter(fragment, createFollowUpPresenter());
    return fragment;
  }

  public static final class Builder {
    private SessionModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first. The setters already reject null, so these throws mean a setter
     * was never called.
     */
    public WorkbenchViewInjector build() {
      if (module == null) {
        throw new IllegalStateException(SessionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WorkbenchComponent(this);
    }

    public Builder setModule(SessionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
