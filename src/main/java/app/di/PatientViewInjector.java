/*
 * Declares one method for each listed activity or fragment type; an implementing class receives
 * the screen instance through the method matching its type. The interface holds no state and fixes
 * no call order, and each method takes exactly one screen and returns nothing. The main activity
 * and the consultation and follow-up detail fragments are also declared on ViewInjector with the
 * same names and signatures, so one class implementing both interfaces satisfies each such pair
 * with a single method.
 */
package app.di;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientManagementFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthPlanFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayChildRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchFragment;

public interface PatientViewInjector {
    /**
     * The parameter is named fragment although its type is MainActivity; only the type matters to
     * callers.
     */
    void injectMainActivity(MainActivity fragment);

    void injectConsulationDetailFragment(ConsulationDetailFragment fragment);
    void injectFollowUpDetailFragment(FollowUpDetailFragment fragment);
    void injectFollowUpInputFragment(FollowUpInputFragment fragment);
    void injectPatientArchivesFragment(PatientArchivesFragment fragment);
    void injectPatientHistoryRecordFragment(PatientHistoryRecordFragment fragment);
    void injectPatientManagementFragment(PatientManagementFragment fragment);


    void injectHealthPlanFragment(HealthPlanFragment fragment);
    /**
     * Method names do not always match their parameter types: this one takes
     * BloodPressureRecordsFragment, injectHealthRecordFragment takes HealthDataDetailFragment and
     * injectFetalHeartRecordFragment takes FetalHeartHistoryFragment, so search by parameter type
     * when locating a screen's entry point.
     */
    void injectBloodPressureDetailFragment(BloodPressureRecordsFragment fragment);
    void injectBloodSugarRecordsFragment(BloodSugarRecordsFragment fragment);
    void injectDietDayChildRecordDetailFragment(DietDayChildRecordDetailFragment fragment);
    void injectDietDayRecordDetailFragment(DietDayRecordDetailFragment fragment);
    void injectDietRecordHistoryFragment(DietRecordHistoryFragment fragment);
    void injectHealthRecordFragment(HealthDataDetailFragment fragment);
    void injectFetalHeartDetailFragment(FetalHeartDetailFragment fragment);
    void injectFetalHeartRecordFragment(FetalHeartHistoryFragment fragment);
    void injectMedicalReportHistoryFragment(MedicalReportHistoryFragment fragment);
    void injectSportsDayRecordDetailFragment(SportsDayRecordDetailFragment fragment);
    void injectSportsRecordHistoryFragment(SportsRecordHistoryFragment fragment);
    void injectStepRecordHistoryFragment(StepRecordHistoryFragment fragment);
    void injectWeightRecordHistoryFragment(WeightRecordHistoryFragment fragment);

    /**
     * WorkbenchConsulationDetailFragment is not declared here but on its own one-method interface
     * in this package.
     */
    void injectWorkbenchFragment(WorkbenchFragment fragment);

}
