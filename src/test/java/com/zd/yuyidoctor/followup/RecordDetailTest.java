/*
 * Robolectric tests for the follow-up and consultation detail screens, each opened both from the
 * doctor's history and from a patient's history inside the archive. They check the fields each
 * detail shows and, for the patient entry point, that the detail request carries the patient's
 * member_id. The helpers find a page's list inside the pager and wait until a clicked row's
 * fragment is on top with its view created.
 */
package com.zd.yuyidoctor.followup;

import static com.zd.yuyidoctor.followup.Screens.openHistory;
import static com.zd.yuyidoctor.followup.Screens.row;
import static com.zd.yuyidoctor.followup.Screens.rows;
import static com.zd.yuyidoctor.followup.Screens.top;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail of a follow-up and of a consultation, from the doctor's history records and from a
 * patient's history records.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void followUpDetailFromTheDoctorsAndFromThePatientsHistory() {
        HistoryRecordActivity history = openHistory();
        RecyclerView followUps = list(history, 0);
        TestSupport.waitFor(() -> rows(followUps) == 4);
        // Row 1 is the follow-up that already has feedback, so it opens the detail rather than the
        // input screen.
        View detail = open(history, followUps, 1, FollowUpDetailFragment.class);
        TestSupport.waitFor(() -> text(detail, R.id.tv_doctor_name).equals("张伟"));
        assertEquals("情绪管理随访", text(detail, R.id.tv_follow_up_name));
        assertEquals("58岁", text(detail, R.id.extra_info));
        assertEquals("患者情绪较前稳定，睡眠有改善，建议继续保持规律作息，每天散步30分钟。",
                text(detail, R.id.tv_follow_up_text_content));
        assertEquals("07:15", text(detail, R.id.tv_follow_up_duration));
        // One image cell in the feedback's photo grid.
        assertEquals(1, rows(detail.findViewById(R.id.rcl_follow_up_image_content)));

        PatientArchivesActivity archive = openPatientHistory("20001");
        // In a patient's history the follow-ups are on page 1 and consultations on page 0, the
        // reverse of the doctor's history.
        RecyclerView patientFollowUps = list(archive, 1);
        TestSupport.waitFor(() -> rows(patientFollowUps) == 2);
        View patientDetail = open(archive, patientFollowUps, 1, FollowUpDetailFragment.class);
        // From the patient's history this field shows 王芳, the name the input screen shows for
        // patient 20001.
        TestSupport.waitFor(() -> text(patientDetail, R.id.tv_doctor_name).equals("王芳"));
        assertEquals("20001", TestSupport.server().lastRequest("docpatientmanage/followupdetail").fields.get("member_id"));
        assertEquals("日常随访", text(patientDetail, R.id.tv_follow_up_name));
        assertEquals("妊娠期高血压、妊娠期糖尿病的管理，慢病随访。", text(patientDetail, R.id.extra_info));
        assertEquals("血糖控制尚可，晚餐后适当散步。", text(patientDetail, R.id.tv_follow_up_text_content));
    }

    @Test
    public void consultationDetailFromTheDoctorsAndFromThePatientsHistory() {
        HistoryRecordActivity history = openHistory();
        ((ViewPager) history.findViewById(R.id.history_record_container)).setCurrentItem(1, false);
        RecyclerView consults = list(history, 1);
        TestSupport.waitFor(() -> rows(consults) == 5);
        View detail = open(history, consults, 1, ConsulationDetailFragment.class);
        TestSupport.waitFor(() -> text(detail, R.id.tv_user_name).equals("陈静"));
        assertEquals("42岁", text(detail, R.id.tv_user_sex_age));
        assertEquals("体检报告有几项偏高，想请医生看看。", text(detail, R.id.tv_consulation_text_content));
        assertEquals(1, rows(detail.findViewById(R.id.rcl_consulation_picture_content)));

        PatientArchivesActivity archive = openPatientHistory("20001");
        RecyclerView patientConsults = list(archive, 0);
        TestSupport.waitFor(() -> rows(patientConsults) == 1);
        View patientDetail = open(archive, patientConsults, 0, ConsulationDetailFragment.class);
        TestSupport.waitFor(() -> text(patientDetail, R.id.tv_user_name).equals("王芳"));
        assertEquals("20001", TestSupport.server().lastRequest("docpatientmanage/consultdetail").fields.get("member_id"));
        assertEquals("29岁", text(patientDetail, R.id.tv_user_sex_age));
        assertEquals("胎动比以前少，需要注意什么？", text(patientDetail, R.id.tv_consulation_text_content));
    }

    // ---- helpers ----

    /** A patient's archive, then its history icon. */
    private static PatientArchivesActivity openPatientHistory(String patientId) {
        PatientArchivesActivity archive = Robolectric.buildActivity(PatientArchivesActivity.class,
                new Intent().putExtra("patientId", patientId).putExtra("type", 2)).setup().get();
        // settle() lets the archive finish loading before its history icon is clicked.
        TestSupport.settle();
        archive.findViewById(R.id.history_records).performClick();
        TestSupport.waitFor(() -> top(archive) instanceof PatientHistoryRecordFragment);
        return archive;
    }

    /** Clicks a row and returns the view of the screen it opens. */
    private static View open(FragmentActivity activity, RecyclerView list, int position, Class<?> screen) {
        row(list, position).performClick();
        // Both conditions are needed: the fragment may be on top before onCreateView has run, and
        // getView() is null until then.
        TestSupport.waitFor(() -> screen.isInstance(top(activity)) && top(activity).getView() != null);
        return top(activity).getView();
    }

    /** The list of a page of the shown history: the pager adds both pages' views in their order. */
    private static RecyclerView list(FragmentActivity activity, int page) {
        ViewPager pager = top(activity).getView().findViewById(R.id.history_record_container);
        // Both pages' views must already exist, because the page index is used as the child index.
        assertEquals(2, pager.getChildCount());
        ViewGroup refresh = (ViewGroup) pager.getChildAt(page);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Each page is a container whose RecyclerView child is the list; the AssertionError
            // fails the test if none is found.
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
        throw new AssertionError("no list on page " + page);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
