/*
 * Checks the patient archive's history screen under Robolectric against the test server. It
 * compares the consultation and follow-up lists with records read straight from the server state
 * by pastConsults and followUps, and checks that tapping a row opens the matching detail fragment
 * with the right request fields. Each test opens the archive through Screens.openArchive, clicks
 * the history entry, and waits for the adapters before it asserts. Before each test, setUp calls
 * TestSupport.fresh and then signIn.
 */
package com.zd.yuyidoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientHistoryRecordFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.FakeServer;
import stubs.server.State;

/** A patient's consultation and follow-up history, paged; a row opens its detail in the patient variant. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class PatientHistoryTest {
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
    public void historyShowsThePatientsRecordsAndOpensThem() {
        // The expected lists are read from the server state first, so they hold the same records
        // the screen loads.
        List<State.Consult> consults = pastConsults("20001");
        List<State.FollowUp> followUps = followUps("20001");
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        archive.findViewById(R.id.history_records).performClick();
        TestSupport.settle();
        assertTrue(Screens.top(archive) instanceof PatientHistoryRecordFragment);
        // Screens.lists returns lists in layout order, so index 0 is the consultation list and
        // index 1 is the follow-up list.
        List<RecyclerView> lists = Screens.lists(Screens.top(archive).getView());
        RecyclerView consultList = lists.get(0);
        RecyclerView followUpList = lists.get(1);
        // Adapters are attached only after the server replies, so both lists are awaited before
        // their counts are read.
        TestSupport.waitFor(() -> consultList.getAdapter() != null && followUpList.getAdapter() != null);

        assertEquals(consults.size(), consultList.getAdapter().getItemCount());
        // pastConsults sorts newest first, so row 0 must show the newest consultation's intro.
        assertTrue(Screens.texts(Screens.row(consultList, 0)).contains(consults.get(0).intro));
        assertEquals(followUps.size(), followUpList.getAdapter().getItemCount());
        TestSupport.screenshot(archive, "patient-history");

        // tapRow scrolls the row into view, clicks it and settles, so the detail fragment is on
        // top when the next line checks it.
        Screens.tapRow(consultList, 0);
        assertTrue(Screens.top(archive) instanceof ConsulationDetailFragment);
        // The detail request is sent after the fragment opens, so the test waits for it;
        // lastRequest then gives the latest exchange on that path.
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/consultdetail") != null);
        FakeServer.Exchange consult = TestSupport.server().lastRequest("docpatientmanage/consultdetail");
        assertEquals("20001", consult.fields.get("member_id"));
        assertEquals(String.valueOf(consults.get(0).id), consult.fields.get("consult_id"));
        View detail = Screens.top(archive).getView();
        // getText returns a CharSequence, so contentEquals compares it without converting to a
        // String first.
        TestSupport.waitFor(() -> consults.get(0).intro.contentEquals(
                ((TextView) detail.findViewById(R.id.tv_consulation_text_content)).getText()));
        // Back pops the detail and returns to the history fragment, so the earlier followUpList
        // reference is still the one on screen.
        archive.onBackPressed();

        ((TabLayout) archive.findViewById(R.id.history_record_tab)).getTabAt(1).select();
        Screens.tapRow(followUpList, 0);
        assertTrue(Screens.top(archive) instanceof FollowUpDetailFragment);
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/followupdetail") != null);
        FakeServer.Exchange followUp = TestSupport.server().lastRequest("docpatientmanage/followupdetail");
        assertEquals("20001", followUp.fields.get("member_id"));
        assertEquals(followUps.get(0).id, followUp.fields.get("followup_id"));
        View followUpDetail = Screens.top(archive).getView();
        // the patient variant shows the doctor's speciality where a doctor's record shows sex and age
        String speciality = TestSupport.server().seedDoctor().intro.speciality;
        TestSupport.waitFor(() -> speciality.contentEquals(((TextView) followUpDetail.findViewById(R.id.extra_info)).getText()));
        assertEquals(followUps.get(0).name, ((TextView) followUpDetail.findViewById(R.id.tv_follow_up_name)).getText().toString());
    }

    @Test
    public void consultHistoryPagesToTheEnd() {
        // Consult times are in seconds, so the current time is divided by 1000 to match.
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < 13; i++) {
            State.Consult k = new State.Consult();
            k.id = 7000 + i;
            k.doctorUid = TestSupport.server().seedDoctor().uid;
            k.memberId = "20001";
            k.type = 1;
            // Any status other than 1 counts as history in pastConsults, so all 13 records are
            // expected on the list.
            k.doctorStatus = 4;
            // Each record is i + 20 days old, so i = 0 is 20 days back and i = 12 is 32 days back,
            // one day apart, and they sort in i order.
            k.consulttime = now - 86400L * (i + 20);
            k.intro = "第" + (i + 1) + "次咨询";
            TestSupport.server().state().consults.add(k);
        }
        List<State.Consult> consults = pastConsults("20001");
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        archive.findViewById(R.id.history_records).performClick();
        TestSupport.settle();
        RecyclerView list = Screens.lists(Screens.top(archive).getView()).get(0);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The first page holds 10 rows even though more records exist.
        assertEquals(10, list.getAdapter().getItemCount());

        Screens.pullUp(list);
        // The second page must bring the count up to the full total, which is more than one page.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == consults.size());
        List<String> shown = Screens.rows(list);
        // Row i must match the i-th newest record, so order is checked across the page boundary.
        for (int i = 0; i < consults.size(); i++) {
            assertTrue(i + ": " + shown.get(i), shown.get(i).contains(consults.get(i).intro));
        }

        Screens.pullUp(list);
        // A third pull sends a third request to consultrecord: page 1, page 2, then page 3.
        TestSupport.waitFor(() -> Screens.requestCount("docpatientmanage/consultrecord") == 3);
        TestSupport.settle();
        assertEquals("3", TestSupport.server().lastRequest("docpatientmanage/consultrecord").fields.get("page"));
        // Page 3 adds no rows, so the count stays at the total.
        assertEquals(consults.size(), list.getAdapter().getItemCount());
    }

    /** The patient's consultations the server keeps as history (all but those waiting), newest first. */
    private static List<State.Consult> pastConsults(String memberId) {
        List<State.Consult> out = new ArrayList<>();
        for (State.Consult k : TestSupport.server().state().consults) {
            // Consultations with status 1 are left out, matching the waiting ones the screen does
            // not list.
            if (k.memberId.equals(memberId) && k.doctorStatus != 1) out.add(k);
        }
        // Sorted by consulttime, descending, e.g. records at 300 and 500 come out as 500 then 300.
        Collections.sort(out, (a, b) -> Long.compare(b.consulttime, a.consulttime));
        return out;
    }

    /**
     * The patient's follow-ups, sorted by addtime with the newest first, so index 0 is the row the
     * test taps.
     */
    private static List<State.FollowUp> followUps(String memberId) {
        List<State.FollowUp> out = new ArrayList<>();
        for (State.FollowUp f : TestSupport.server().state().followups) if (f.memberId.equals(memberId)) out.add(f);
        Collections.sort(out, (a, b) -> Long.compare(b.addtime, a.addtime));
        return out;
    }
}
