/*
 * Fills in the dependencies of MainActivity and a set of patient, health-record, follow-up and
 * workbench fragments. Each public inject method hands its target to a private helper, which reads
 * the current Doctor from the AppComponent and passes it, with freshly built presenters, to static
 * setter classes. Presenters come from three factory pairs: each builds a repository from the
 * AppComponent's RepositoryManager and Gson, then pairs it with the PresenterView from
 * serviceProvider. That memoized provider is the only state shared across injections. Instances
 * are made only through Builder, which needs a StorageModule and an AppComponent.
 */
package app.di;

import app.data.repository.patient.ConsultRepository;
import app.data.repository.patient.DoctorApiService;
import app.data.repository.patient.PatientHealthRepository;
import app.di2.ProvideStorageFactory;
import app.di2.StorageModule;
import app.net.request.CountdownRequest;
import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;
import app.repository.base.PresenterView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.app.support.SelectionState;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.MainActivityInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragmentBinder;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragmentBinder;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientManagementFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientManagementFragmentBinder;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthPlanFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthPlanFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsBinder;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayChildRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayChildRecordDetailInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayRecordDetailInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartDetailInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHistoryInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFieldSetter;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsDayRecordDetailFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragmentInjector;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFieldSetter;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFieldSetter;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchFragmentInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Holds no per-target state, so one instance can inject any number of targets in any order. Each
 * injection builds its own repositories and presenters.
 */
public final class PatientFragmentComponent implements PatientViewInjector {
  /**
   * Source of the Doctor, RepositoryManager, Gson and SelectionState. It is queried again on every
   * injection rather than cached, so each injection sees whatever the AppComponent returns at that
   * moment.
   */
  private AppComponent appComponent;

  /**
   * Wrapped by DoubleCheck in initialize, so the first get() runs the module's factory and every
   * later get() returns that same PresenterView. All presenters made by this component therefore
   * share one instance.
   */
  private Provider<PresenterView> serviceProvider;

  /**
   * Private, so Builder.build is the only way in, and both builder fields are known to be non-null
   * before initialize copies them.
   */
  private PatientFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder; both of its setters must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new DoctorApiService on every call. If the AppComponent returns a null
   * RepositoryManager or Gson, checkNotNull throws a NullPointerException with the given message
   * before the constructor runs.
   */
  private DoctorApiService createDoctorRepository() {
    return new DoctorApiService(
        (RepositoryManager) Preconditions.checkNotNull(
            appComponent.getRepositoryManager(),
            "Cannot return null from a non-@Nullable component method"),
        (Gson) Preconditions.checkNotNull(
            appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Pairs the shared PresenterView with a fresh DoctorApiService, so two calls yield two
   * MessageRequests over the same view but different repositories. It supplies the presenter of
   * the follow-up and consultation screens and MainActivity's ImService.
   */
  private MessageRequest createDoctorPresenter() {
    return new MessageRequest(serviceProvider.get(), createDoctorRepository());
  }

  /**
   * Built the same way as createDoctorRepository but yields a PatientHealthRepository. The
   * AppComponent is asked for its RepositoryManager and Gson again on each call.
   */
  private PatientHealthRepository createArchiveRepository() {
    return new PatientHealthRepository(
        (RepositoryManager) Preconditions.checkNotNull(
            appComponent.getRepositoryManager(),
            "Cannot return null from a non-@Nullable component method"),
        (Gson) Preconditions.checkNotNull(
            appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Every target except WorkbenchFragment receives a DoctorRequest from here, either as its only
   * presenter or as the extra or LiveService beside a MessageRequest. Each call returns a new
   * object.
   */
  private DoctorRequest createArchivePresenter() {
    return new DoctorRequest(serviceProvider.get(), createArchiveRepository());
  }

  /**
   * Only createFollowUpPresenter uses this ConsultRepository.
   */
  private ConsultRepository createFollowUpRepository() {
    return new ConsultRepository(
        (RepositoryManager) Preconditions.checkNotNull(
            appComponent.getRepositoryManager(),
            "Cannot return null from a non-@Nullable component method"),
        (Gson) Preconditions.checkNotNull(
            appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds only WorkbenchFragment. Java evaluates arguments left to right, so serviceProvider.get()
   * runs before the repository is built, as in the other presenter factories.
   */
  private CountdownRequest createFollowUpPresenter() {
    return new CountdownRequest(serviceProvider.get(), createFollowUpRepository());
  }

  /**
   * Runs once, from the constructor. Nothing is resolved here, because the DoubleCheck wrapper
   * waits until the first get() to call the module's factory.
   */
  private void initialize(final Builder builder) {
    // Kept by reference; no values are copied out of the AppComponent at build time.
    this.appComponent = builder.appComponent;
    this.serviceProvider = DoubleCheck.provider(ProvideStorageFactory.create(builder.module));
  }

  /**
   * Public inject methods only forward to private helpers. The helpers return their target, but
   * the interface methods are void, so the value is dropped.
   */
  @Override
  public void injectPatientManagementFragment(PatientManagementFragment patientManagementFragment) {
    injectPatientManagement(patientManagementFragment);
  }

  @Override
  public void injectPatientArchivesFragment(PatientArchivesFragment patientArchivesFragment) {
    injectPatientArchives(patientArchivesFragment);
  }

  @Override
  public void injectBloodPressureDetailFragment(
      BloodPressureRecordsFragment bloodPressureDetailFragment) {
    injectBloodPressure(bloodPressureDetailFragment);
  }

  @Override
  public void injectBloodSugarRecordsFragment(BloodSugarRecordsFragment bloodSugarRecordsFragment) {
    injectBloodSugarRecords(bloodSugarRecordsFragment);
  }

  @Override
  public void injectFetalHeartRecordFragment(FetalHeartHistoryFragment fetalHeartRecordFragment) {
    injectFetalHeart(fetalHeartRecordFragment);
  }

  @Override
  public void injectFetalHeartDetailFragment(FetalHeartDetailFragment fetalHeartDetailFragment) {
    injectFetalHeartDetail(fetalHeartDetailFragment);
  }

  @Override
  public void injectHealthPlanFragment(HealthPlanFragment healthPlanFragment) {
    injectHealthPlan(healthPlanFragment);
  }

  @Override
  public void injectHealthRecordFragment(HealthDataDetailFragment healthRecordFragment) {
    injectHealthRecord(healthRecordFragment);
  }

  /**
   * The single-presenter helpers below share this shape: Doctor first, then one DoctorRequest. A
   * null Doctor throws while the first call's arguments are evaluated, before any repository or
   * presenter is built, so this method then sets nothing on the fragment.
   */
  private PatientManagementFragment injectPatientManagement(
      PatientManagementFragment patientManagementFragment) {
    PatientManagementFragmentBinder.setDoctor(
        patientManagementFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    // A new DoctorRequest per injection: a fragment injected twice gets a second presenter, not
    // the first one back.
    PatientManagementFragmentBinder.setPresenter(
        patientManagementFragment, createArchivePresenter());
    return patientManagementFragment;
  }

  /**
   * Same shape as injectPatientManagement, through BloodSugarRecordsBinder.
   */
  private BloodSugarRecordsFragment injectBloodSugarRecords(
      BloodSugarRecordsFragment bloodSugarRecordsFragment) {
    BloodSugarRecordsBinder.setDoctor(
        bloodSugarRecordsFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    BloodSugarRecordsBinder.setPresenter(bloodSugarRecordsFragment, createArchivePresenter());
    return bloodSugarRecordsFragment;
  }

  /**
   * FetalHistoryInjector names its presenter slot setDataApi, but the value is the same kind of
   * DoctorRequest the other health screens receive.
   */
  private FetalHeartHistoryFragment injectFetalHeart(
      FetalHeartHistoryFragment fetalHeartRecordFragment) {
    FetalHistoryInjector.setDoctor(
        fetalHeartRecordFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    FetalHistoryInjector.setDataApi(fetalHeartRecordFragment, createArchivePresenter());
    return fetalHeartRecordFragment;
  }

  /**
   * Mirrors injectFetalHeart: Doctor, then a DoctorRequest through setDataApi.
   */
  private FetalHeartDetailFragment injectFetalHeartDetail(
      FetalHeartDetailFragment fetalHeartDetailFragment) {
    FetalHeartDetailInjector.setDoctor(
        fetalHeartDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    FetalHeartDetailInjector.setDataApi(fetalHeartDetailFragment, createArchivePresenter());
    return fetalHeartDetailFragment;
  }

  /**
   * Uses injectDoctor and injectPresenter rather than set-prefixed setters. The order and values
   * are the same as the other single-presenter helpers.
   */
  private HealthPlanFragment injectHealthPlan(HealthPlanFragment healthPlanFragment) {
    HealthPlanFragmentInjector.injectDoctor(
        healthPlanFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    HealthPlanFragmentInjector.injectPresenter(healthPlanFragment, createArchivePresenter());
    return healthPlanFragment;
  }

  private HealthDataDetailFragment injectHealthRecord(
      HealthDataDetailFragment healthRecordFragment) {
    HealthDataDetailFragmentInjector.injectDoctor(
        healthRecordFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    HealthDataDetailFragmentInjector.injectPresenter(healthRecordFragment, createArchivePresenter());
    return healthRecordFragment;
  }

  /**
   * Each fragment gets its own DoctorRequest, so two screens on display share no presenter, only
   * the PresenterView behind them.
   */
  private PatientArchivesFragment injectPatientArchives(
      PatientArchivesFragment patientArchivesFragment) {
    PatientArchivesFragmentBinder.setDoctor(
        patientArchivesFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    PatientArchivesFragmentBinder.setPresenter(patientArchivesFragment, createArchivePresenter());
    return patientArchivesFragment;
  }

  /**
   * MainActivity is injected by the same component as the fragments, so its presenters share one
   * PresenterView with every fragment injected through this instance.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivity2(activity);
  }

  private BloodPressureRecordsFragment injectBloodPressure(
      BloodPressureRecordsFragment bloodPressureDetailFragment) {
    BloodPressureRecordsInjector.injectDoctor(
        bloodPressureDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    BloodPressureRecordsInjector.injectPresenter(bloodPressureDetailFragment, createArchivePresenter());
    return bloodPressureDetailFragment;
  }

  @Override
  public void injectFollowUpInputFragment(FollowUpInputFragment followUpInputFragment) {
    injectFollowUpInput(followUpInputFragment);
  }

  @Override
  public void injectFollowUpDetailFragment(FollowUpDetailFragment followUpDetailFragment) {
    injectFollowUpDetail(followUpDetailFragment);
  }

  @Override
  public void injectConsulationDetailFragment(
      ConsulationDetailFragment consulationDetailFragment) {
    injectConsulationDetail(consulationDetailFragment);
  }

  @Override
  public void injectPatientHistoryRecordFragment(
      PatientHistoryRecordFragment patientHistoryRecordFragment) {
    injectPatientHistoryRecord(patientHistoryRecordFragment);
  }

  @Override
  public void injectWorkbenchFragment(WorkbenchFragment workbenchFragment) {
    injectWorkbench(workbenchFragment);
  }

  @Override
  public void injectDietRecordHistoryFragment(
      DietRecordHistoryFragment dietRecordHistoryFragment) {
    injectDietRecordHistory(dietRecordHistoryFragment);
  }

  @Override
  public void injectDietDayRecordDetailFragment(
      DietDayRecordDetailFragment dietDayRecordDetailFragment) {
    injectDietDayRecordDetail(dietDayRecordDetailFragment);
  }

  @Override
  public void injectDietDayChildRecordDetailFragment(
      DietDayChildRecordDetailFragment dietDayChildRecordDetailFragment) {
    injectDietDayChildRecordDetail(dietDayChildRecordDetailFragment);
  }

  @Override
  public void injectStepRecordHistoryFragment(
      StepRecordHistoryFragment stepRecordHistoryFragment) {
    injectStepRecordHistory(stepRecordHistoryFragment);
  }

  @Override
  public void injectWeightRecordHistoryFragment(
      WeightRecordHistoryFragment weightRecordHistoryFragment) {
    injectWeightRecordHistory(weightRecordHistoryFragment);
  }

  @Override
  public void injectSportsRecordHistoryFragment(
      SportsRecordHistoryFragment sportsRecordHistoryFragment) {
    injectSportsRecordHistory(sportsRecordHistoryFragment);
  }

  @Override
  public void injectSportsDayRecordDetailFragment(
      SportsDayRecordDetailFragment sportsDayRecordDetailFragment) {
    injectSportsDayRecordDetail(sportsDayRecordDetailFragment);
  }

  @Override
  public void injectMedicalReportHistoryFragment(
      MedicalReportHistoryFragment medicalReportHistoryFragment) {
    injectMedicalReportHistory(medicalReportHistoryFragment);
  }

  /**
   * MainActivity is the one target that needs three collaborators besides the Doctor: two
   * presenters and SelectionState.
   */
  private MainActivity injectMainActivity2(MainActivity mainActivity) {
    MainActivityInjector.setDoctor(
        mainActivity,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    // For one MainActivity injection the AppComponent is asked for the Doctor once, the
    // RepositoryManager and Gson twice each (once per repository) and SelectionState once.
    // serviceProvider.get() is called twice and returns the same PresenterView both times.
    MainActivityInjector.setImService(mainActivity, createDoctorPresenter());
    // Built independently of the ImService above; the two presenters share only the PresenterView.
    MainActivityInjector.setLiveService(mainActivity, createArchivePresenter());
    // SelectionState comes straight from appComponent with the same null check. No object of this
    // component stands in between.
    MainActivityInjector.setPendingTabStore(
        mainActivity,
        (SelectionState)
            Preconditions.checkNotNull(appComponent.getAppSettings(), "Cannot return null from a non-@Nullable component method"));
    return mainActivity;
  }

  /**
   * The three follow-up and consultation helpers set the Doctor, then a MessageRequest as
   * presenter, then a DoctorRequest as extra. The presenter is built first, so a null from the
   * AppComponent on the DoctorApiService path stops injection before the extra is set.
   */
  private FollowUpInputFragment injectFollowUpInput(FollowUpInputFragment followUpInputFragment) {
    FollowUpInputFragmentInjector.injectDoctor(
        followUpInputFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    FollowUpInputFragmentInjector.injectPresenter(followUpInputFragment, createDoctorPresenter());
    FollowUpInputFragmentInjector.injectExtra(followUpInputFragment, createArchivePresenter());
    return followUpInputFragment;
  }

  /**
   * Same three-step sequence as injectFollowUpInput, through FollowUpDetailFragmentInjector.
   */
  private FollowUpDetailFragment injectFollowUpDetail(
      FollowUpDetailFragment followUpDetailFragment) {
    FollowUpDetailFragmentInjector.injectDoctor(
        followUpDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    FollowUpDetailFragmentInjector.injectPresenter(
        followUpDetailFragment, createDoctorPresenter());
    FollowUpDetailFragmentInjector.injectExtra(followUpDetailFragment, createArchivePresenter());
    return followUpDetailFragment;
  }

  /**
   * Same three-step sequence, through ConsulationDetailFragmentInjector.
   */
  private ConsulationDetailFragment injectConsulationDetail(
      ConsulationDetailFragment consulationDetailFragment) {
    ConsulationDetailFragmentInjector.injectDoctor(
        consulationDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    ConsulationDetailFragmentInjector.injectPresenter(
        consulationDetailFragment, createDoctorPresenter());
    ConsulationDetailFragmentInjector.injectExtra(consulationDetailFragment, createArchivePresenter());
    return consulationDetailFragment;
  }

  private PatientHistoryRecordFragment injectPatientHistoryRecord(
      PatientHistoryRecordFragment patientHistoryRecordFragment) {
    PatientHistoryRecordFragmentBinder.setDoctor(
        patientHistoryRecordFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    PatientHistoryRecordFragmentBinder.setPresenter(
        patientHistoryRecordFragment, createArchivePresenter());
    return patientHistoryRecordFragment;
  }

  /**
   * The only target on the ConsultRepository path. Its presenter is a CountdownRequest, not a
   * DoctorRequest.
   */
  private WorkbenchFragment injectWorkbench(WorkbenchFragment workbenchFragment) {
    WorkbenchFragmentInjector.setDoctor(
        workbenchFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    WorkbenchFragmentInjector.setPresenter(workbenchFragment, createFollowUpPresenter());
    return workbenchFragment;
  }

  /**
   * Diet screens, the history and both day-detail levels, each receive the Doctor and their own
   * DoctorRequest.
   */
  private DietRecordHistoryFragment injectDietRecordHistory(
      DietRecordHistoryFragment dietRecordHistoryFragment) {
    DietRecordHistoryInjector.injectDoctor(
        dietRecordHistoryFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    DietRecordHistoryInjector.injectPresenter(
        dietRecordHistoryFragment, createArchivePresenter());
    return dietRecordHistoryFragment;
  }

  private DietDayRecordDetailFragment injectDietDayRecordDetail(
      DietDayRecordDetailFragment dietDayRecordDetailFragment) {
    DietDayRecordDetailInjector.injectDoctor(
        dietDayRecordDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    DietDayRecordDetailInjector.injectPresenter(
        dietDayRecordDetailFragment, createArchivePresenter());
    return dietDayRecordDetailFragment;
  }

  private DietDayChildRecordDetailFragment injectDietDayChildRecordDetail(
      DietDayChildRecordDetailFragment dietDayChildRecordDetailFragment) {
    DietDayChildRecordDetailInjector.injectDoctor(
        dietDayChildRecordDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    DietDayChildRecordDetailInjector.injectPresenter(
        dietDayChildRecordDetailFragment, createArchivePresenter());
    return dietDayChildRecordDetailFragment;
  }

  /**
   * Step, weight and medical-report history screens use FieldSetter classes. The calls are the
   * same Doctor-then-DoctorRequest pair.
   */
  private StepRecordHistoryFragment injectStepRecordHistory(
      StepRecordHistoryFragment stepRecordHistoryFragment) {
    StepRecordHistoryFieldSetter.setDoctor(
        stepRecordHistoryFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    StepRecordHistoryFieldSetter.setPresenter(
        stepRecordHistoryFragment, createArchivePresenter());
    return stepRecordHistoryFragment;
  }

  private WeightRecordHistoryFragment injectWeightRecordHistory(
      WeightRecordHistoryFragment weightRecordHistoryFragment) {
    WeightRecordHistoryFieldSetter.setDoctor(
        weightRecordHistoryFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    WeightRecordHistoryFieldSetter.setPresenter(
        weightRecordHistoryFragment, createArchivePresenter());
    return weightRecordHistoryFragment;
  }

  /**
   * Sports history and day-detail screens follow the same Doctor-then-DoctorRequest pair.
   */
  private SportsRecordHistoryFragment injectSportsRecordHistory(
      SportsRecordHistoryFragment sportsRecordHistoryFragment) {
    SportsRecordHistoryFragmentInjector.injectDoctor(
        sportsRecordHistoryFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SportsRecordHistoryFragmentInjector.injectPresenter(
        sportsRecordHistoryFragment, createArchivePresenter());
    return sportsRecordHistoryFragment;
  }

  private SportsDayRecordDetailFragment injectSportsDayRecordDetail(
      SportsDayRecordDetailFragment sportsDayRecordDetailFragment) {
    SportsDayRecordDetailFragmentInjector.injectDoctor(
        sportsDayRecordDetailFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    SportsDayRecordDetailFragmentInjector.injectPresenter(
        sportsDayRecordDetailFragment, createArchivePresenter());
    return sportsDayRecordDetailFragment;
  }

  private MedicalReportHistoryFragment injectMedicalReportHistory(
      MedicalReportHistoryFragment medicalReportHistoryFragment) {
    MedicalReportHistoryFieldSetter.setDoctor(
        medicalReportHistoryFragment,
        (Doctor) Preconditions.checkNotNull(
            appComponent.getDoctor(), "Cannot return null from a non-@Nullable component method"));
    MedicalReportHistoryFieldSetter.setPresenter(
        medicalReportHistoryFragment, createArchivePresenter());
    return medicalReportHistoryFragment;
  }

  /**
   * Collects the two inputs. Setters return this so calls can be chained, and calling a setter
   * again replaces the earlier value.
   */
  public static final class Builder {
    /**
     * Passed to ProvideStorageFactory in initialize; it is the source of the shared PresenterView.
     */
    private StorageModule module;

    private AppComponent appComponent;

    /**
     * Private; get builders through PatientFragmentComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module before the AppComponent, so with neither set the message names
     * StorageModule. Each successful call returns a new component with its own DoubleCheck
     * wrapper.
     */
    public PatientViewInjector build() {
      if (module == null) {
        throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PatientFragmentComponent(this);
    }

    public Builder setModule(StorageModule module) {
      // Rejects null at once with a NullPointerException. build's IllegalStateException therefore
      // only arises when a setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Same immediate null rejection as setModule.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
