/*
 * Declares the injection entry points for the doctor-package activities and fragments, together
 * with login, registration, patient adding and the RoomActivity from the tencent package; an
 * implementing class receives each screen through the method matching its type. Methods take one
 * screen, return nothing and share no state here. MainActivity, ConsulationDetailFragment and
 * FollowUpDetailFragment are declared with identical signatures on PatientViewInjector, so a class
 * implementing both interfaces satisfies each such pair with one method.
 */
package app.di;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.LevelActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.AccountFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BillFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.BindAlipayFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterHistoryRecordFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsListFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.QualificationUploadFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ReceivedFlagFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanDetailsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ServicePlanNewFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanFrequencyFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanPriceFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SetServicePlanTimeFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.SettingFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.WithDrawalsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.login.FetchCodeFragment;
import com.zd.yuyidoctor.mvp.view.fragment.login.RegisterFragment;
import com.zd.yuyidoctor.tencent.RoomActivity;

/**
 * 视图层注入器
 */
public interface ViewInjector {
    // 主页面
    void injectMainActivity(MainActivity activity);

    // 个人认证信息
    void injectDoctorInfoActivity(DoctorInfoActivity activity);
    /**
     * From here to the end of the activity block the entries span doctor, login and patient
     * packages, not only the one named in the heading above.
     */
    void injectLevelActivity(LevelActivity activity);
    void injectQualificationCardActivity(QualificationCardActivity activity);
    void injectServicePlanActivity(ServicePlanActivity activity);
    void injectSignedActivity(SignedActivity activity);
    void injectSummaryActivity(SummaryActivity activity);
    void injectForgetPasswordActivity(ForgetPasswordActivity activity);
    void injectLoginActivity(LoginActivity activity);
    /**
     * AppendPatientActivity is the only patient-package type declared on this interface.
     */
    void injectAppendPatientActivity(AppendPatientActivity activity);

    // 个人中心
    void injectAccountFragment(AccountFragment fragment);
    void injectBillFragment(BillFragment fragment);
    void injectBindAlipayFragment(BindAlipayFragment fragment);
    /**
     * This method and injectFollowUpDetailFragment also exist on PatientViewInjector; changing a
     * signature here without changing it there leaves an implementing class with two separate
     * methods to satisfy.
     */
    void injectConsulationDetailFragment(ConsulationDetailFragment fragment);
    void injectDoctorCenterFragment(DoctorCenterFragment fragment);
    void injectDoctorCenterHistoryRecordFragment(DoctorCenterHistoryRecordFragment fragment);
    void injectFollowUpDetailFragment(FollowUpDetailFragment fragment);
    void injectNewsDetailFragment(NewsDetailFragment fragment);
    void injectNewsListFragment(NewsListFragment fragment);
    void injectQualificationFragment(QualificationFragment fragment);
    void injectQualificationUploadFragment(QualificationUploadFragment fragment);
    void injectReceivedFlagDetailFragment(ReceivedFlagDetailFragment fragment);
    void injectReceivedFlagFragment(ReceivedFlagFragment fragment);
    void injectServicePlanDetailsFragment(ServicePlanDetailsFragment fragment);
    void injectServicePlanNewFragment(ServicePlanNewFragment fragment);
    void injectSetServicePlanFrequencyFragment(SetServicePlanFrequencyFragment fragment);
    void injectSetServicePlanPriceFragment(SetServicePlanPriceFragment fragment);
    void injectSetServicePlanTimeFragment(SetServicePlanTimeFragment fragment);
    void injectSettingFragment(SettingFragment fragment);
    /**
     * Every fragment under the personal-centre heading comes from the doctor fragment package.
     */
    void injectWithDrawalsFragment(WithDrawalsFragment fragment);

    // 登录
    void injectFetchCodeFragment(FetchCodeFragment fragment);
    /**
     * Both fragments in the login group come from the login fragment package, while the login and
     * password-reset activities sit in the activity block above.
     */
    void injectRegisterFragment(RegisterFragment fragment);

    /**
     * RoomActivity, from the tencent package, is the only declared type outside the mvp view
     * packages and sits under no heading.
     */
    void injectRoomActivity(RoomActivity activity);

}
