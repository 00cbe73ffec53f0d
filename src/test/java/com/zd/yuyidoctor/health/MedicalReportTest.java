/*
 * Robolectric test of a patient's medical reports: the report list, the newest report's detail
 * with its picture grid, and the full-screen preview started from one picture. The patient's
 * reports are sorted by exam time, newest first, to know which row comes first. The test waits
 * until rows and images have loaded before taking screenshots. It then opens the detail, clicks
 * the second picture, checks the captured intent and builds the preview activity from it.
 */
package com.zd.yuyidoctor.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportDetailsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFragment;
import com.zd.yuyidoctor.mvp.view.widget.wxImagePreview.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.State;

/** A patient's medical reports, one report with its pictures, a picture full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicalReportTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void reportsDetailAndPicture() {
        // Sorts a copy, so the server's own list keeps its order.
        List<State.Report> reports = new ArrayList<>(HealthScreens.patient().reports);
        // b before a gives the newest exam first.
        reports.sort((a, b) -> Long.compare(b.examintime, a.examintime));
        State.Report newest = reports.get(0);
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        MedicalReportHistoryFragment history =
                HealthScreens.openFromArchive(activity, "体检记录", MedicalReportHistoryFragment.class);
        // Polls until the newest report's hospital is the text of row 0.
        TestSupport.waitFor(() -> HealthScreens.rowWithText(HealthScreens.list(history), newest.hospital) == 0);
        // Each report row holds its own picture grid. This waits for the first picture of row 0 to
        // have a drawable, so the screenshot shows a loaded image.
        TestSupport.waitFor(() -> picture(HealthScreens.find(HealthScreens.row(HealthScreens.list(history), 0)
                .findViewById(R.id.rv_img), RecyclerView.class), 0) != null);
        TestSupport.screenshot(activity, "reports");
        List<String> rows = HealthScreens.rows(HealthScreens.list(history));
        // One row per report, with no headers.
        assertEquals(reports.size(), rows.size());
        assertEquals(newest.hospital + "|体检时间:" + format(newest.examintime) + "|上传时间:" + format(newest.addtime),
                rows.get(0));

        HealthScreens.click(HealthScreens.list(history), 0);
        TestSupport.waitFor(() -> HealthScreens.top(activity) instanceof MedicalReportDetailsFragment);
        MedicalReportDetailsFragment detail = (MedicalReportDetailsFragment) HealthScreens.top(activity);
        RecyclerView grid = detail.getView().findViewById(R.id.rv_img);
        // every picture of the report, loaded from the server
        TestSupport.waitFor(() -> HealthScreens.count(grid) == newest.path.size() && picture(grid, 0) != null
                && picture(grid, 1) != null);
        // The wait above covers the first two pictures only, so the report is expected to have at
        // least two.
        TestSupport.screenshot(activity, "report-detail");
        assertEquals(newest.hospital, ((TextView) detail.getView().findViewById(R.id.tv_name)).getText().toString());

        // the second picture opens full screen, on that picture
        HealthScreens.click(grid, 1);
        // The click is captured, not run; the preview is built from this intent below.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        // Position 1 is the second picture. The default -1 makes a missing extra fail.
        assertEquals(1, preview.getIntExtra("selected_image_position", -1));
        List<String> urls = preview.getStringArrayListExtra("extra_image_items");
        assertEquals(newest.path.size(), urls.size());
        // The URLs carry a prefix before the stored path, so only the ending is compared.
        assertTrue(urls.get(1), urls.get(1).endsWith(newest.path.get(1)));
        ImagePreviewDelActivity pictures =
                Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup().get();
        TestSupport.settle();
        // The counter is 1-based: position 1 of two pictures reads 2/2.
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.tv_index)).getText().toString());
        TestSupport.screenshot(pictures, "report-picture");
    }

    /**
     * The drawable stays null until the image has loaded, which the waits above use as their
     * signal.
     */
    private static Drawable picture(RecyclerView grid, int position) {
        return ((ImageView) HealthScreens.row(grid, position).findViewById(R.id.iv_content)).getDrawable();
    }

    /**
     * Times arrive in seconds and Date wants milliseconds.
     */
    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
