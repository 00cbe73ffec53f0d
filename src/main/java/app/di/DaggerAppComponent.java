/*
 * Builds and injects the dependencies of the app's activities and fragments from two inputs. One
 * is an AppComponent that supplies the doctor, repository manager, config store and settings; the
 * other is a ConfigModule whose factory yields a PresenterView. A caller gets a Builder, sets both
 * inputs and calls build, which returns the component typed only as ViewInjector. Each public
 * inject method forwards to a private helper that pushes values into the target through its static
 * injector or setter class. Presenters and repositories are built anew on every injection, while
 * the PresenterView they receive comes from one memoized provider.
 */
package app.di;

import app.data.repository.patient.DoctorApiService;
import app.data.repository.patient.PatientHealthRepository;
import app.di2.ConfigModule;
import app.di2.ProvideConfigFactory;
import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;
import app.repository.base.PresenterView;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.MainActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.LevelActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.LevelActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.ForgetPasswordActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivityInjector;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientDoctorSetter;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.AccountFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.AccountFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BillFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BillFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BindAlipayFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BindAlipayFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterHistoryRecordFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterHistoryRecordFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsListFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsListFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationUploadFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationUploadFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanDetailsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanDetailsFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanNewFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanNewFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanFrequencyFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanFrequencyFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanPriceFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanPriceFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanTimeFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanTimeFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SettingFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SettingFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.WithDrawalsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.WithDrawalsFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.login.FetchCodeFragment;
import com.zd.yuyidoctor.mvp.view.fragment.login.FetchCodeFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.login.RegisterFragment;
import com.zd.yuyidoctor.mvp.view.fragment.login.RegisterFragmentInjector;
import com.zd.yuyidoctor.tencent.RoomActivity;
import com.zd.yuyidoctor.tencent.RoomActivityBinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps no per-screen state: its only fields are the upstream component and the memoized
 * PresenterView provider, both fixed in initialize. Injecting the same screen twice therefore
 * yields fresh presenters that still point at the same view object.
 */
public final class DaggerAppComponent implements ViewInjector {
  /**
   * Source of every object this class does not build itself. Each getter is called again at every
   * injection rather than cached here, so whatever the upstream component returns at that moment
   * is what the screen receives.
   */
  private AppComponent appComponent;

  /**
   * Wrapped in DoubleCheck, so the ConfigModule factory runs on the first get only. Every later
   * get, from any thread, returns that same PresenterView for as long as this component lives, and
   * every MessageRequest and DoctorRequest built here is handed it.
   */
  private Provider<PresenterView> presenterViewProvider;

  /**
   * Only way to make a component, since the constructor is private. The returned Builder needs
   * both appModule and dependencies set before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new DoctorApiService on each call from the upstream repository manager and config
   * store. If either getter returns null, checkNotNull throws a NullPointerException carrying the
   * quoted message before any object is built.
   */
  private DoctorApiService createRepository() {
    return new DoctorApiService(Preconditions.checkNotNull(appComponent.getRepositoryManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Pairs the shared PresenterView with a freshly built DoctorApiService. Two screens injected one
   * after another thus hold different MessageRequest and repository objects but the same view.
   */
  private MessageRequest createLoginPresenter() {
    return new MessageRequest(presenterViewProvider.get(), createRepository());
  }

  /**
   * Same shape as createRepository but yields a PatientHealthRepository; it reads the same two
   * upstream values and applies the same null checks.
   */
  private PatientHealthRepository createAccountRepository() {
    return new PatientHealthRepository(Preconditions.checkNotNull(appComponent.getRepositoryManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the second presenter type, a DoctorRequest over a new PatientHealthRepository. Only
   * MainActivity and the consultation and follow-up detail fragments receive one.
   */
  private DoctorRequest createAccountPresenter() {
    return new DoctorRequest(presenterViewProvider.get(), createAccountRepository());
  }

  /**
   * Reached only from Builder.build, which has already rejected a missing module or upstream
   * component, so initialize reads both without further checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Copies the upstream component and wraps the module's factory. The factory itself is not
   * invoked here, so no PresenterView exists until the first presenter is created or the provider
   * is otherwise asked for one.
   */
  @SuppressWarnings("unchecked")
  private void initialize(Builder builder) {

    this.appComponent = builder.dependencies;

    // The module reference is passed into the factory at this point, so reassigning the Builder's
    // module field afterwards does not change this component.
    this.presenterViewProvider = DoubleCheck.provider(ProvideConfigFactory.create(builder.appModule));
  }

  /**
   * Each public inject method only forwards to its private helper and discards the instance that
   * helper returns; the helper does all the wiring.
   */
  @Override
  public void injectLoginActivity(LoginActivity activity) {
    injectLoginActivityMembers(activity);
  }

  @Override
  public void injectForgetPasswordActivity(ForgetPasswordActivity activity) {
    injectForgetPasswordActivityMembers(activity);
  }

  @Override
  public void injectFetchCodeFragment(FetchCodeFragment fragment) {
    injectFetchCodeFragmentMembers(fragment);
  }

  @Override
  public void injectRegisterFragment(RegisterFragment fragment) {
    injectRegisterFragmentMembers(fragment);
  }

  /**
   * MainActivity is the one target that receives four values, including both presenter types and
   * the upstream settings object.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivityMembers(activity);
  }

  @Override
  public void injectDoctorInfoActivity(DoctorInfoActivity activity) {
    injectDoctorInfoActivityMembers(activity);
  }

  @Override
  public void injectDoctorCenterFragment(DoctorCenterFragment fragment) {
    injectDoctorCenterFragmentMembers(fragment);
  }

  @Override
  public void injectAccountFragment(AccountFragment fragment) {
    injectAccountFragmentMembers(fragment);
  }

  @Override
  public void injectBillFragment(BillFragment fragment) {
    injectBillFragmentMembers(fragment);
  }

  @Override
  public void injectWithDrawalsFragment(WithDrawalsFragment fragment) {
    injectWithDrawalsFragmentMembers(fragment);
  }

  @Override
  public void injectSettingFragment(SettingFragment fragment) {
    injectSettingFragmentMembers(fragment);
  }

  @Override
  public void injectBindAlipayFragment(BindAlipayFragment fragment) {
    injectBindAlipayFragmentMembers(fragment);
  }

  @Override
  public void injectDoctorCenterHistoryRecordFragment(DoctorCenterHistoryRecordFragment fragment) {
    injectDoctorCenterHistoryRecordFragmentMembers(fragment);
  }

  @Override
  public void injectConsulationDetailFragment(ConsulationDetailFragment fragment) {
    injectConsulationDetailFragmentMembers(fragment);
  }

  @Override
  public void injectFollowUpDetailFragment(FollowUpDetailFragment fragment) {
    injectFollowUpDetailFragmentMembers(fragment);
  }

  @Override
  public void injectSummaryActivity(SummaryActivity activity) {
    injectSummaryActivityMembers(activity);
  }

  @Override
  public void injectQualificationFragment(QualificationFragment fragment) {
    injectQualificationFragmentMembers(fragment);
  }

  @Override
  public void injectQualificationUploadFragment(QualificationUploadFragment fragment) {
    injectQualificationUploadFragmentMembers(fragment);
  }

  @Override
  public void injectServicePlanActivity(ServicePlanActivity activity) {
    injectServicePlanActivityMembers(activity);
  }

  @Override
  public void injectQualificationCardActivity(QualificationCardActivity activity) {
    injectQualificationCardActivityMembers(activity);
  }

  @Override
  public void injectAppendPatientActivity(AppendPatientActivity activity) {
    injectAppendPatientActivityMembers(activity);
  }

  @Override
  public void injectNewsListFragment(NewsListFragment fragment) {
    injectNewsListFragmentMembers(fragment);
  }

  @Override
  public void injectNewsDetailFragment(NewsDetailFragment fragment) {
    injectNewsDetailFragmentMembers(fragment);
  }

  @Override
  public void injectSignedActivity(SignedActivity activity) {
    injectSignedActivityMembers(activity);
  }

  @Override
  public void injectReceivedFlagFragment(ReceivedFlagFragment fragment) {
    injectReceivedFlagFragmentMembers(fragment);
  }

  @Override
  public void injectReceivedFlagDetailFragment(ReceivedFlagDetailFragment fragment) {
    injectReceivedFlagDetailFragmentMembers(fragment);
  }

  @Override
  public void injectLevelActivity(LevelActivity activity) {
    injectLevelActivityMembers(activity);
  }

  @Override
  public void injectServicePlanNewFragment(ServicePlanNewFragment fragment) {
    injectServicePlanNewFragmentMembers(fragment);
  }

  @Override
  public void injectServicePlanDetailsFragment(ServicePlanDetailsFragment fragment) {
    injectServicePlanDetailsFragmentMembers(fragment);
  }

  @Override
  public void injectSetServicePlanPriceFragment(SetServicePlanPriceFragment fragment) {
    injectSetServicePlanPriceFragmentMembers(fragment);
  }

  @Override
  public void injectSetServicePlanFrequencyFragment(SetServicePlanFrequencyFragment fragment) {
    injectSetServicePlanFrequencyFragmentMembers(fragment);
  }

  @Override
  public void injectSetServicePlanTimeFragment(SetServicePlanTimeFragment fragment) {
    injectSetServicePlanTimeFragmentMembers(fragment);
  }

  @Override
  public void injectRoomActivity(RoomActivity activity) {
    injectRoomActivityMembers(activity);
  }

  /**
   * Sets the doctor first and the presenter second. If getDoctor returns null the
   * NullPointerException is thrown before any presenter is built, leaving the activity untouched.
   */
  private LoginActivity injectLoginActivityMembers(LoginActivity instance) {
    LoginActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    LoginActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * Same wiring as the login screen: the upstream doctor, then a new MessageRequest.
   */
  private ForgetPasswordActivity injectForgetPasswordActivityMembers(
      ForgetPasswordActivity instance) {
    ForgetPasswordActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ForgetPasswordActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * Receives only a presenter; unlike the other login screens it is not given the doctor, so
   * getDoctor is never called for it.
   */
  private FetchCodeFragment injectFetchCodeFragmentMembers(FetchCodeFragment instance) {
    FetchCodeFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * The doctor is checked for null before the presenter is created, so a null doctor aborts
   * without building a MessageRequest.
   */
  private RegisterFragment injectRegisterFragmentMembers(RegisterFragment instance) {
    RegisterFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    RegisterFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * The two presenters made here are separate objects with separate repositories, yet both hold
   * the PresenterView from presenterViewProvider. If getAppSettings returns null, the doctor and
   * both presenters are already set when the NullPointerException is thrown.
   */
  private MainActivity injectMainActivityMembers(MainActivity instance) {
    MainActivityInjector.setDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    // setImService receives a MessageRequest and setLiveService a DoctorRequest, each built anew
    // for this activity.
    MainActivityInjector.setImService(instance, createLoginPresenter());
    MainActivityInjector.setLiveService(instance, createAccountPresenter());
    MainActivityInjector.setPendingTabStore(instance, Preconditions.checkNotNull(appComponent.getAppSettings(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Order is reversed here: the presenter is built and set before the doctor is checked, so a null
   * doctor aborts after the presenter is already assigned.
   */
  private DoctorInfoActivity injectDoctorInfoActivityMembers(DoctorInfoActivity instance) {
    DoctorInfoActivityInjector.injectPresenter(instance, createLoginPresenter());
    DoctorInfoActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Like most screens here it gets the doctor first and then a new MessageRequest; only
   * DoctorInfoActivity and RoomActivity set the presenter before the doctor.
   */
  private DoctorCenterFragment injectDoctorCenterFragmentMembers(DoctorCenterFragment instance) {
    DoctorCenterFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    DoctorCenterFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private DoctorCenterHistoryRecordFragment injectDoctorCenterHistoryRecordFragmentMembers(
      DoctorCenterHistoryRecordFragment instance) {
    DoctorCenterHistoryRecordFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    DoctorCenterHistoryRecordFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * Gets two presenters: a MessageRequest through injectPresenter and a DoctorRequest through
   * injectExtra, each with its own repository but the same PresenterView.
   */
  private ConsulationDetailFragment injectConsulationDetailFragmentMembers(
      ConsulationDetailFragment instance) {
    ConsulationDetailFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ConsulationDetailFragmentInjector.injectPresenter(instance, createLoginPresenter());
    ConsulationDetailFragmentInjector.injectExtra(instance, createAccountPresenter());
    return instance;
  }

  /**
   * Same three values as the consultation detail fragment, set in the same order with the same
   * null behaviour.
   */
  private FollowUpDetailFragment injectFollowUpDetailFragmentMembers(
      FollowUpDetailFragment instance) {
    FollowUpDetailFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    FollowUpDetailFragmentInjector.injectPresenter(instance, createLoginPresenter());
    FollowUpDetailFragmentInjector.injectExtra(instance, createAccountPresenter());
    return instance;
  }

  private SummaryActivity injectSummaryActivityMembers(SummaryActivity instance) {
    SummaryActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SummaryActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private QualificationFragment injectQualificationFragmentMembers(QualificationFragment instance) {
    QualificationFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    QualificationFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private QualificationUploadFragment injectQualificationUploadFragmentMembers(
      QualificationUploadFragment instance) {
    QualificationUploadFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    QualificationUploadFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private AccountFragment injectAccountFragmentMembers(AccountFragment instance) {
    AccountFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    AccountFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private BillFragment injectBillFragmentMembers(BillFragment instance) {
    BillFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    BillFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private WithDrawalsFragment injectWithDrawalsFragmentMembers(
      WithDrawalsFragment instance) {
    WithDrawalsFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    WithDrawalsFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private SettingFragment injectSettingFragmentMembers(SettingFragment instance) {
    SettingFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SettingFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private BindAlipayFragment injectBindAlipayFragmentMembers(BindAlipayFragment instance) {
    BindAlipayFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    BindAlipayFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private ServicePlanActivity injectServicePlanActivityMembers(ServicePlanActivity instance) {
    ServicePlanActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ServicePlanActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private QualificationCardActivity injectQualificationCardActivityMembers(
      QualificationCardActivity instance) {
    QualificationCardActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    QualificationCardActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * Only the doctor is set, so injecting this activity never builds a presenter or repository and
   * never causes the PresenterView factory to run.
   */
  private AppendPatientActivity injectAppendPatientActivityMembers(
      AppendPatientActivity instance) {
    AppendPatientDoctorSetter.setDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NewsListFragment injectNewsListFragmentMembers(NewsListFragment instance) {
    NewsListFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    NewsListFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private NewsDetailFragment injectNewsDetailFragmentMembers(NewsDetailFragment instance) {
    NewsDetailFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    NewsDetailFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private SignedActivity injectSignedActivityMembers(SignedActivity instance) {
    SignedActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SignedActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private ReceivedFlagFragment injectReceivedFlagFragmentMembers(ReceivedFlagFragment instance) {
    ReceivedFlagFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ReceivedFlagFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private ReceivedFlagDetailFragment injectReceivedFlagDetailFragmentMembers(
      ReceivedFlagDetailFragment instance) {
    ReceivedFlagDetailFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ReceivedFlagDetailFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private LevelActivity injectLevelActivityMembers(LevelActivity instance) {
    LevelActivityInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    LevelActivityInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private ServicePlanNewFragment injectServicePlanNewFragmentMembers(
      ServicePlanNewFragment instance) {
    ServicePlanNewFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ServicePlanNewFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private ServicePlanDetailsFragment injectServicePlanDetailsFragmentMembers(
      ServicePlanDetailsFragment instance) {
    ServicePlanDetailsFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ServicePlanDetailsFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private SetServicePlanPriceFragment injectSetServicePlanPriceFragmentMembers(
      SetServicePlanPriceFragment instance) {
    SetServicePlanPriceFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SetServicePlanPriceFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private SetServicePlanFrequencyFragment injectSetServicePlanFrequencyFragmentMembers(
      SetServicePlanFrequencyFragment instance) {
    SetServicePlanFrequencyFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SetServicePlanFrequencyFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  private SetServicePlanTimeFragment injectSetServicePlanTimeFragmentMembers(
      SetServicePlanTimeFragment instance) {
    SetServicePlanTimeFragmentInjector.injectDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SetServicePlanTimeFragmentInjector.injectPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * As in DoctorInfoActivity, the presenter is set before the doctor, so a null doctor leaves the
   * presenter already assigned when the exception is thrown.
   */
  private RoomActivity injectRoomActivityMembers(RoomActivity instance) {
    RoomActivityBinder.setPresenter(instance, createLoginPresenter());
    RoomActivityBinder.setDoctor(instance, Preconditions.checkNotNull(appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs. Both fields start null, and build refuses to proceed while
   * either is still unset.
   */
  public static final class Builder {
    private ConfigModule appModule;

    private AppComponent dependencies;

    /**
     * Private so that instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks the module before the upstream component, so with both missing the
     * IllegalStateException message names ConfigModule. Each call constructs a separate component;
     * the Builder stays usable, and later setter calls affect only components built afterwards.
     */
    public ViewInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException. Calling it again replaces the earlier
     * module, and the last value set is the one build uses.
     */
    public Builder appModule(ConfigModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same null rule as appModule; this value becomes the appComponent field and answers every
     * getter the injection helpers call.
     */
    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
