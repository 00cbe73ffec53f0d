/*
 * Robolectric tests that drive the doctor's follow-up feedback screen against the fake server and
 * check both what the screen does and what the server recorded. Each test starts from a reset,
 * signed-in state, reaches the input screen from the history list or directly with a patient id,
 * enters text or picks pictures, and presses save. Pictures are written to the Pictures folder
 * first so the picker has files to offer. The followUp helper reads the server state under the
 * same lock the other tests take when they seed it.
 */
package com.zd.yuyidoctor.followup;

import static com.zd.yuyidoctor.followup.Screens.list;
import static com.zd.yuyidoctor.followup.Screens.openHistory;
import static com.zd.yuyidoctor.followup.Screens.row;
import static com.zd.yuyidoctor.followup.Screens.rows;
import static com.zd.yuyidoctor.followup.Screens.text;
import static com.zd.yuyidoctor.followup.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.FollowUpInputActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterHistoryRecordFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.FakeServer;
import stubs.server.State;

/** The doctor writes the feedback of a follow-up, as text and/or photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowUpFeedbackTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before the class's tests; the returned server is discarded, and every later
        // use goes through the same call.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // fresh() runs before signIn() for every test, so the sign-in is never made before the
        // reset.
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void textFeedbackFromTheHistorySavesAndReloadsTheList() {
        HistoryRecordActivity history = openHistory();
        RecyclerView followUps = list(history, 0);
        // The seeded history has four follow-ups, and row 0 is the one still waiting for feedback,
        // so clicking it opens the input screen rather than the detail.
        TestSupport.waitFor(() -> rows(followUps) == 4);
        row(followUps, 0).performClick();
        TestSupport.waitFor(() -> top(history) instanceof FollowUpInputFragment);
        FollowUpInputFragment input = (FollowUpInputFragment) top(history);
        View screen = input.getView();
        // The patient's data arrives asynchronously, so the test polls until the name appears;
        // contentEquals is used because getText returns a CharSequence.
        TestSupport.waitFor(() -> "王芳".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        assertEquals("29岁", ((TextView) screen.findViewById(R.id.sex_age)).getText().toString());
        ((EditText) screen.findViewById(R.id.text_content)).setText("  血糖平稳，继续观察  ");
        screen.findViewById(R.id.save_btn).performClick();

        TestSupport.waitFor(() -> top(history) instanceof DoctorCenterHistoryRecordFragment);
        assertEquals("反馈信息保存成功", ShadowToast.getTextOfLatestToast());
        State.FollowUp saved = followUp("5001");
        // Saving sets status 2; in HistoryRecordTest's seeding, status 1 marks the records that
        // still wait for feedback.
        assertEquals(2, saved.status);
        assertEquals("血糖平稳，继续观察", saved.intro);
        // Text-only feedback must not make an upload request.
        assertNull(TestSupport.server().lastRequest("pub/upload"));
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Two list requests are expected: the first load and the reload after saving.
        TestSupport.waitFor(() -> TestSupport.server().requests().stream()
                .filter(e -> e.path.equals("doccenter/followuprecord")).count() == 2);
        // Once reloaded, row 0 no longer carries the waiting label.
        TestSupport.waitFor(() -> "".equals(text(followUps, 0, R.id.type)));
    }

    @Test
    public void photosFromTheInputScreenAreUploadedThenSavedAndTheScreenFinishes() throws Exception {
        putPictures(2);
        FollowUpInputActivity activity = Robolectric.buildActivity(FollowUpInputActivity.class,
                new Intent().putExtra("patientId", "20001")).setup().get();
        View screen = top(activity).getView();
        TestSupport.waitFor(() -> "王芳".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        RecyclerView grid = screen.findViewById(R.id.image_content);
        // Clicking the first grid cell opens the picker; three cells means the two pictures plus
        // one extra cell, the same count that gives 7 cells for 6 photos below.
        row(grid, 0).performClick();
        TestSupport.waitFor(() -> rows(grid) == 3);
        screen.findViewById(R.id.save_btn).performClick();

        // No text was entered, yet photos alone are enough for the save to go through and close
        // the activity.
        TestSupport.waitFor(activity::isFinishing);
        FakeServer.Exchange upload = TestSupport.server().lastRequest("pub/upload");
        // Both pictures travel in a single upload request, with the form field type set to "2".
        assertEquals(2, upload.fileCount);
        assertEquals("2", upload.fields.get("type"));
        FakeServer.Exchange save = TestSupport.server().lastRequest("docpatientmanage/savefeedback");
        assertEquals("5001", save.fields.get("followup_id"));
        // The save request still carries intro, empty, alongside the image URLs.
        assertEquals("", save.fields.get("intro"));
        State.FollowUp saved = followUp("5001");
        assertEquals(2, saved.status);
        assertEquals(2, saved.introImg.size());
        // The expected prefix comes from the server's URL with "apiv3/" replaced by "uploads/", so
        // the image URLs must point at the upload folder of the same host.
        assertTrue(save.fields.get("intro_img").startsWith(TestSupport.server().url().replace("apiv3/", "uploads/")));
    }

    @Test
    public void emptyFeedbackIsRefusedAndAtMostSixPhotosCanBePicked() throws Exception {
        // Eight pictures, two more than the grid accepts.
        putPictures(8);
        FollowUpInputActivity activity = Robolectric.buildActivity(FollowUpInputActivity.class,
                new Intent().putExtra("patientId", "20001")).setup().get();
        View screen = top(activity).getView();
        TestSupport.waitFor(() -> "王芳".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        ((EditText) screen.findViewById(R.id.text_content)).setText("   ");
        screen.findViewById(R.id.save_btn).performClick();
        // settle() instead of waitFor, since the assertions check that something did not happen.
        TestSupport.settle();
        assertEquals("必须输入反馈信息才能保存", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server().lastRequest("docpatientmanage/savefeedback"));
        assertFalse(activity.isFinishing());

        RecyclerView grid = screen.findViewById(R.id.image_content);
        row(grid, 0).performClick();
        // Seven cells are six photos plus the extra cell, even though eight pictures exist.
        TestSupport.waitFor(() -> rows(grid) == 7);
        // Clicking the last cell again must not grow the grid past 7.
        row(grid, 6).performClick();
        TestSupport.settle();
        assertEquals(7, rows(grid));
    }

    // ---- helpers ----

    /** Image files in the device's Pictures folder, where the image picker looks. */
    private static void putPictures(int count) throws Exception {
        // The public Pictures directory of the emulated external storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // Files left by an earlier test are removed so the folder holds exactly count pictures.
        for (File old : dir.listFiles()) old.delete();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static State.FollowUp followUp(String id) {
        State state = TestSupport.server().state();
        synchronized (state) {
            // Doctor uid "10001" is the one the seeded follow-ups in these tests use; the lookup
            // holds the state's lock because the server may touch the same object from another
            // thread.
            return state.followup("10001", id);
        }
    }
}
