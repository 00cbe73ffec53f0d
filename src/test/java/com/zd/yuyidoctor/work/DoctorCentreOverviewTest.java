/*
 * Robolectric tests drive MainActivity's doctor-centre tab against a test server that is started
 * once per class and set up again before each test through TestSupport. openCentre grants the
 * phone permissions, builds MainActivity, selects the about-me navigation item and keeps the
 * DoctorCenterFragment's root view in centre, which the helpers then search. The tests wait for
 * server data to reach the views and read what custom views hold through reflection (field,
 * indicator). They check that clicks start the expected activity by draining the shadow activity's
 * queue of started intents. tap sends a raw down/up touch pair at a chosen x, and click finds a
 * TextView in a tree by its text.
 */
package com.zd.yuyidoctor.work;

import static com.zd.yuyidoctor.work.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.AccountActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.FlagActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.LevelActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.NewsActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ProfessionalQualificationActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanNewActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SettingActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragment;
import com.zd.yuyidoctor.mvp.view.widget.DoctorOverviewView;
import com.zd.yuyidoctor.mvp.view.widget.MutilDrawableTextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.State;

/** The doctor centre tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorCentreOverviewTest {
    /**
     * Built by openCentre; its shadow queues the intents it starts, and getNextStartedActivity
     * takes them off one at a time.
     */
    private MainActivity main;
    /**
     * Null until openCentre runs, so each test calls openCentre before any helper that searches
     * it.
     */
    private View centre;

    @BeforeClass
    public static void startServer() {
        // Called only to start the server; the returned object is not needed here.
        TestSupport.server();
    }

    @Before
    public void fresh() {
        // JUnit runs this before each test method, after the class-level server start.
        TestSupport.fresh();
    }

    @Test
    public void overviewFromTheServerAndEveryEntryOpensItsScreen() {
        TestSupport.signIn();
        openCentre();
        DoctorOverviewView overview = centre.findViewById(R.id.doctor_overview);
        // The overview values and the record indicator are checked together so that neither half
        // of the loaded data is read before it arrives.
        TestSupport.waitFor(() -> "2".equals(field(overview, "value3")) && indicator(R.id.record) != null);
        ImageView avatar = centre.findViewById(R.id.avatar);
        // The avatar image arrives separately from the text data, so it gets its own wait.
        TestSupport.waitFor(() -> avatar.getDrawable() != null);
        // Pending main-looper work is drained so the screenshot shows the final layout.
        TestSupport.settle();
        TestSupport.screenshot(main, "doctor-centre");
        assertEquals("李明", ((TextView) centre.findViewById(R.id.name)).getText().toString());
        // The three overview values are joined with spaces so one assertion reports all of them on
        // failure, e.g. "3 3 2".
        assertEquals("3 3 2", field(overview, "value1") + " " + field(overview, "value2") + " " + field(overview, "value3"));
        // Drawables are compared by the resource they were created from, since two loaded
        // drawables are not equal by resource.
        assertEquals(R.drawable.ic_audit_getthrough, shadowOf(indicator(R.id.qualification)).getCreatedFromResId());
        assertEquals(R.drawable.ic_unfeedback, shadowOf(indicator(R.id.record)).getCreatedFromResId());

        // Each assertOpens takes exactly one intent off the queue, so a click that started two
        // activities would leave one behind for the next check.
        assertOpens(R.id.avatar, DoctorInfoActivity.class);
        assertOpens(R.id.record, HistoryRecordActivity.class);
        assertOpens(R.id.qualification, QualificationCardActivity.class);
        assertOpens(R.id.service_plan, ServicePlanNewActivity.class);
        assertOpens(R.id.summary, SummaryActivity.class);
        assertOpens(R.id.account, AccountActivity.class);
        assertOpens(R.id.news, NewsActivity.class);
        assertOpens(R.id.setting, SettingActivity.class);
        // The overview is three equal horizontal thirds, and each third opens one of these screens
        // in left-to-right order.
        Class<?>[] thirds = {SignedActivity.class, FlagActivity.class, LevelActivity.class};
        for (int i = 0; i < 3; i++) {
            // width*(2i+1)/6 is the centre of third i: for a 600 px view, 100, 300 and 500. The
            // multiplication happens before the integer division.
            tap(overview, overview.getWidth() * (2 * i + 1) / 6);
            assertEquals(thirds[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // This entry ends in a toast instead of a started activity in this environment.
        centre.findViewById(R.id.online_service).performClick();
        assertEquals("请先安装手机QQ再发起在线客服!", ShadowToast.getTextOfLatestToast());
    }

    /** Signed out: nothing is asked of the server, and a tap asks to sign in first. */
    @Test
    public void signedOutTapAsksToSignIn() {
        // No signIn before opening, so the centre loads in its signed-out state.
        openCentre();
        assertEquals("未登录", ((TextView) centre.findViewById(R.id.name)).getText().toString());
        centre.findViewById(R.id.news).performClick();
        // The latest dialog's decor view is the root that texts and click search.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("您还未登录, 现在去登录?"));
        // The tap opened only the dialog, so no activity intent is queued yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(dialog, "去登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A null last request shows that the signed-out centre never asked for
        // doccenter/extradata.
        assertNull(TestSupport.server().lastRequest("doccenter/extradata"));
    }

    /** The qualification icon follows the status; only an approved qualification opens the service plan. */
    @Test
    public void servicePlanWaitsForTheApprovedQualification() {
        // The seeded doctor record is changed before sign-in, and the second half of the test
        // changes it again before the centre reloads.
        State.Doctor me = TestSupport.server().seedDoctor();
        me.verifyStatus = 1;
        // Giving the follow-ups status 2 leaves the record entry without an indicator, as asserted
        // below.
        for (State.FollowUp f : TestSupport.server().state().followups) f.status = 2;
        TestSupport.signIn();
        openCentre();
        TestSupport.waitFor(() -> indicator(R.id.qualification) != null);
        assertEquals(R.drawable.ic_waitfor_audit, shadowOf(indicator(R.id.qualification)).getCreatedFromResId());
        assertNull(indicator(R.id.record));
        centre.findViewById(R.id.service_plan).performClick();
        assertEquals("您的医生资质还未审核通过,请耐心等待审核通过后再进入您的服务计划设置相关选项~", ShadowToast.getTextOfLatestToast());
        // Drains the main looper so the work queued by the service-plan click has run before the
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.qualification).performClick();
        // While the qualification is pending, the qualification entry starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Switching to the health tab and back makes the centre load again and pick up the new
        // verifyStatus, which the wait below detects through the icon change.
        me.verifyStatus = 0;
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_health);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_aboutme);
        TestSupport.waitFor(() -> shadowOf(indicator(R.id.qualification)).getCreatedFromResId() == R.drawable.ic_perfecting_qualification);
        assertOpens(R.id.qualification, ProfessionalQualificationActivity.class);
    }

    private void openCentre() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // setup() takes the activity through create, start and resume, so the bottom navigation is
        // laid out and can be switched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_aboutme);
        // The centre fragment is found by type among the fragment manager's fragments; get()
        // throws if selecting the tab did not create it.
        centre = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoctorCenterFragment).findFirst().get().getView();
        TestSupport.settle();
    }

    private void assertOpens(int entry, Class<? extends Activity> screen) {
        centre.findViewById(entry).performClick();
        // Idles the main looper so that a click handler which posts its navigation has started the
        // activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A click that starts nothing fails as expected name versus null instead of a
        // NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The mark drawn beside an entry's arrow. */
    private Drawable indicator(int entry) {
        // Null when the entry shows no mark, which the tests assert directly.
        return (Drawable) field(centre.findViewById(entry), "indicatorDrawable");
    }

    /** What a custom view draws, as it holds it. */
    private static Object field(View view, String name) {
        try {
            // getDeclaredField sees only fields declared by the exact class. Fields of
            // MutilDrawableTextView are therefore looked up on that class even for a subclass, and
            // other views use their runtime class.
            Field f = (view instanceof MutilDrawableTextView ? MutilDrawableTextView.class : view.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(view);
        } catch (ReflectiveOperationException e) {
            // Checked reflection failures are wrapped so that callers, including the lambdas
            // passed to waitFor, need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void tap(View view, int x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one downTime at the same point, vertically centred, so the view sees a
        // single 50 ms tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    private static boolean click(View root, String text) {
        // contentEquals compares with the text as a CharSequence, so styled text matches its plain
        // characters. The result is whatever performClick returns.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search stops at the first matching view in depth-first order.
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

}
