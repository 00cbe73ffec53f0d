/*
 * Checks WorkbenchConsulationDetailActivity under Robolectric. It covers reaching the screen from
 * a workbench row, the patient fields and countdown, replying by phone or video, the
 * expired-consultation dialog, the disabled reply button on finished consultations, and the
 * patient archive opened from the toolbar. The open helper builds the activity from an intent
 * carrying moduleId, index and type, then waits until the name field has text, so assertions run
 * after the detail has loaded. Expected values come from the server state via consult. The time on
 * the expiration row is read by reflection from the SeparatedTextview's secondText field.
 */
package com.zd.yuyidoctor.work;

import static com.zd.yuyidoctor.work.Screens.rows;
import static com.zd.yuyidoctor.work.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.tencent.RoomActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.State;

/** A consultation of the workbench, its countdown, the call back by phone or video, the archive button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultationDetailTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void phoneConsultationIsCalledBackAndTheWorkbenchRowUpdated() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_health);
        // The first pager page holds the consultation list, found by rows.
        RecyclerView consults = rows(((ViewPager) main.findViewById(R.id.workbench_container_vp)).getChildAt(0));
        TestSupport.waitFor(() -> consults.getAdapter() != null && consults.getChildCount() == 4);
        // Robolectric only records the activity started for a result, so the test builds the
        // detail itself from that recorded intent.
        consults.getChildAt(1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

        WorkbenchConsulationDetailActivity detail = open(opened.intent);
        RecyclerView pictures = detail.findViewById(R.id.picture_content);
        TestSupport.waitFor(() -> pictures.getChildCount() == 1);
        TestSupport.settle();
        TestSupport.screenshot(detail, "consultation-detail");
        assertEquals("刘洋", text(detail, R.id.name));
        assertEquals("35岁", text(detail, R.id.sex_age));
        assertTrue(text(detail, R.id.text_content).startsWith("最近总是头晕"));
        // The countdown is hh:mm:ss with an hour from 20 to 29, and it is awaited because the
        // timer starts after loading.
        TestSupport.waitFor(() -> secondText(detail).matches("2\\d:\\d\\d:\\d\\d"));

        detail.findViewById(R.id.reply_btn).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("拨号成功，请耐心等待患者接通", ShadowToast.getTextOfLatestToast());
        // After the phone reply, consultation 1001 has status 4 on the server, and one call for it
        // is recorded.
        assertEquals(4, consult("1001").doctorStatus);
        assertEquals(1001, TestSupport.server().state().calls.get(0).consultId);

        // Robolectric does not pass the result back on its own, so the result is handed to main,
        // which then relabels row 1.
        shadowOf(main).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestSupport.waitFor(() -> "已回拨".contentEquals(((TextView) consults.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.doctor_status)).getText()));
    }

    @Test
    public void videoConsultationGetsTheUserSignAndOpensTheRoom() {
        // Logging out first means the user id checked at the end can only come from the login made
        // during the reply.
        ILiveLoginManager.getInstance().iLiveLogout();
        WorkbenchConsulationDetailActivity detail = open(intent(1002, 0));
        detail.findViewById(R.id.reply_btn).performClick();
        // peek waits without consuming the intent, so the following get still returns it.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent room = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(101002, room.getIntExtra("roomId", 0));
        assertEquals("20001", room.getStringExtra("memberId"));
        assertEquals("20001", TestSupport.server().lastRequest("docworkbench/getusersign").fields.get("member_id"));
        assertEquals("10001", ILiveLoginManager.getInstance().getMyUserId());
    }

    /** The countdown runs to 0, where a dialog says the consultation expired and closes the screen with status 3. */
    @Test
    public void countdownEndsInTheExpiredDialog() {
        // Expiry is set two seconds ahead, in seconds, so the countdown reaches zero within the
        // test.
        consult("1001").expireAt = System.currentTimeMillis() / 1000 + 2;
        WorkbenchConsulationDetailActivity detail = open(intent(1001, 3));
        // The display is awaited until it shows 00:00:00 to 00:00:02, the last ticks before
        // expiry.
        TestSupport.waitFor(() -> secondText(detail).matches("00:00:0[0-2]"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("咨询已过期!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("00:00:00", secondText(detail));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result carries status 3, and index echoes the 3 passed in the intent.
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("status", 0));
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("index", 0));
    }

    /** Cancelled, expired and called-back consultations can't be replied to and show the call time instead. */
    @Test
    public void finishedConsultationsCannotBeRepliedTo() {
        // Each case gives the consultation id, the expected button label and the expected call
        // time; only 1003 has a non-zero call time.
        String[][] cases = {{"1004", "用户已取消", "00:00:00"}, {"1005", "咨询已过期", "00:00:00"}, {"1003", "咨询已结束", "06:12"}};
        for (String[] c : cases) {
            WorkbenchConsulationDetailActivity detail = open(intent(Integer.parseInt(c[0]), 0));
            Button reply = detail.findViewById(R.id.reply_btn);
            assertFalse(c[0], reply.isEnabled());
            assertEquals(c[1], reply.getText().toString());
            assertEquals("通话时长", text(detail, R.id.expiration));
            assertEquals(c[2], secondText(detail));
            // The service-evaluate view is visible only for 1004 and gone for the other two cases.
            assertEquals(c[0], "1004".equals(c[0]) ? View.VISIBLE : View.GONE,
                    detail.findViewById(R.id.service_evaluate).getVisibility());
        }
    }

    @Test
    public void toolbarOpensThePatientArchive() {
        WorkbenchConsulationDetailActivity detail = open(intent(1002, 0));
        View archiveButton = detail.findViewById(R.id.jump_patient_archive);
        assertEquals(View.VISIBLE, archiveButton.getVisibility());
        // The archive opens as a fragment inside the detail activity, and the toolbar button is
        // hidden while it is shown.
        archiveButton.performClick();
        TestSupport.settle();
        Fragment archive = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PatientArchivesFragment).findFirst().get();
        assertEquals("20001", archive.getArguments().getString("patientId"));
        assertEquals(2, archive.getArguments().getInt("type"));
        assertTrue(archive.getArguments().getBoolean("fromWorkbench"));
        assertEquals(View.GONE, archiveButton.getVisibility());
        // More than one row of archive data shows that the fragment finished loading.
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows(archive.getView()).getAdapter()) != null
                && ((BaseQuickAdapter<?, ?>) rows(archive.getView()).getAdapter()).getData().size() > 1);

        // Back pops the archive fragment, and the archive button is visible again.
        detail.onBackPressed();
        TestSupport.settle();
        assertEquals(View.VISIBLE, archiveButton.getVisibility());
    }

    /**
     * The type extra is always 0 in these tests; index is echoed back in the result.
     */
    private static Intent intent(int consultId, int index) {
        return new Intent(RuntimeEnvironment.getApplication(), WorkbenchConsulationDetailActivity.class)
                .putExtra("moduleId", consultId).putExtra("index", index).putExtra("type", 0);
    }

    private static WorkbenchConsulationDetailActivity open(Intent intent) {
        WorkbenchConsulationDetailActivity detail =
                Robolectric.buildActivity(WorkbenchConsulationDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.name) != null && text(detail, R.id.name).length() > 0);
        return detail;
    }

    private static State.Consult consult(String id) {
        // Consultations are looked up under the signed-in doctor's id, the same 10001 the video
        // test checks after login.
        return TestSupport.server().state().consult("10001", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The time drawn on the right of the expiration row. */
    private static String secondText(Activity activity) {
        try {
            Field second = SeparatedTextview.class.getDeclaredField("secondText");
            second.setAccessible(true);
            // String.valueOf turns a missing text into "null", which fails the pattern checks so
            // waitFor keeps polling.
            return String.valueOf(second.get(activity.findViewById(R.id.expiration)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
