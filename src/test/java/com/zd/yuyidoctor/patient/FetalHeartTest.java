/*
 * Robolectric test that seeds two fetal heart recordings for patient 20001, checks their rows and
 * colours in the history list, then opens one recording's detail. It compares the detail's fields
 * and chart buffer with the seed, then plays and stops the recording through Robolectric's
 * ShadowMediaPlayer. Expected averages and lengths follow from the seeded values and durations.
 */
package com.zd.yuyidoctor.patient;

import static com.zd.yuyidoctor.patient.BloodPressureTest.format;
import static com.zd.yuyidoctor.patient.BloodPressureTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.State;

/** A patient's fetal heart records; a record's detail with its chart, and playing its recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class FetalHeartTest {
    /**
     * Runs once before the class's tests so the stub server exists for setUp and for lastRequest.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Reset comes before sign-in, so the sign-in is not wiped.
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void recordsDetailAndPlayback() {
        List<State.Fetal> records = Screens.patient("20001").fetalHeart;
        records.clear();
        // Arguments are fid, days ago, length in seconds and the recorded values. calm's eight
        // values sum to 1120, an average of 140, and 600 s reads 10:00.
        State.Fetal calm = fetal("44001", 0, 600, 140, 132, 151, 138, 144, 129, 150, 136);
        // fast sums to 1021 over six values, about 170.2, expected as 170, and 1230 s reads 20:30.
        State.Fetal fast = fetal("44002", 3, 1230, 168, 172, 175, 169, 171, 166);
        records.add(calm);
        records.add(fast);
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView archiveList = Screens.list(archive);
        Screens.tapRow(archiveList, Screens.rowOf(archiveList, "胎心率"));
        assertTrue(Screens.top(archive) instanceof FetalHeartHistoryFragment);
        RecyclerView list = Screens.list(archive);
        // More than one item means the month head and at least one recording have been bound.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        // rows: the month, then each recording's time, average and length (mm:ss), red when unusual
        List<String> rows = Screens.rows(list);
        // Unlike the pressure and sugar lists, row 0 is the month head; there is no chart row.
        assertTrue(rows.get(0), rows.get(0).startsWith(format("yyyy年MM月", calm.time) + "|共"));
        int calmRow = rows.indexOf(format("dd日 HH:mm", calm.time) + "|140 BPM|10:00");
        int fastRow = rows.indexOf(format("dd日 HH:mm", fast.time) + "|170 BPM|20:30");
        // The list is newest first, so today's calm recording must come before the 3-day-old fast
        // one.
        assertTrue(rows.toString(), calmRow > 0 && fastRow > calmRow);
        // The fast recording's value is expected red and the calm one's blue.
        assertEquals(Color.parseColor("#FFF54336"), ((TextView) Screens.row(list, fastRow).findViewById(R.id.tv_value)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF1FA5FA"), ((TextView) Screens.row(list, calmRow).findViewById(R.id.tv_value)).getCurrentTextColor());
        TestSupport.screenshot(archive, "fetal-heart-records");

        // the detail: date, length, average and the recorded values on the chart
        Screens.tapRow(list, calmRow);
        // A visible play button also marks that the detail response has been bound.
        TestSupport.waitFor(() -> Screens.top(archive) instanceof FetalHeartDetailFragment
                && Screens.top(archive).getView().findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        assertEquals(calm.fid, TestSupport.server().lastRequest("docpatientmanage/fetalheartdetail").fields.get("fid"));
        View detail = Screens.top(archive).getView();
        assertEquals(format("yyyy/MM/dd", calm.time), text(detail, R.id.tv_time));
        // The detail shows the 600-second length as hours:minutes:seconds.
        assertEquals("00:10:00", text(detail, R.id.tv_clock));
        assertEquals("平均心率: 140", text(detail, R.id.tv_average_fetal_heart_rate));
        View chart = detail.findViewById(R.id.chart_fetal_heart);
        // Before playback, the chart's buffer holds all eight seeded values in order.
        assertEquals(calm.values, shown(chart));
        TestSupport.screenshot(archive, "fetal-heart-detail");

        // play: the recording goes to the media player, and the clock and value move with it
        String voice = JsonParser.parseString(TestSupport.server().lastRequest("docpatientmanage/fetalheartdetail").body)
                .getAsJsonObject().getAsJsonObject("data").get("voice").getAsString();
        // Only the part of calm.voice after its leading slash is required at the end of the URL
        // from the detail response.
        assertTrue(voice, voice.endsWith(calm.voice.substring(1)));
        // Registers a 600 000 ms length with no preparation delay for exactly this source,
        // matching the 600-second recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player created, so the test can check that exactly one player is made and
        // what it is given.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        detail.findViewById(R.id.iv_play).performClick();
        // The button text switching to 停止播放 marks that playback has begun.
        TestSupport.waitFor(() -> "停止播放".equals(text(detail, R.id.iv_play)));
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        TestSupport.waitFor(() -> "00:00:02".equals(text(detail, R.id.tv_clock)));
        // At 2 seconds the value shown is values.get(2), that is 151, and the chart must hold at
        // least the first three values.
        assertEquals(String.valueOf(calm.values.get(2)), text(detail, R.id.tv_fetal_heart_value));
        assertTrue(shown(chart).toString(), shown(chart).containsAll(calm.values.subList(0, 3)));

        detail.findViewById(R.id.iv_play).performClick();
        TestSupport.waitFor(() -> "开始播放".equals(text(detail, R.id.iv_play)));
        // A second tap stops playback; the player is expected to have reached END, not merely
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** The positive values the heart-rate chart holds, in its buffer's order. */
    private static List<Integer> shown(View chart) {
        // Reads the chart's private buffer by reflection; non-positive slots count as empty and
        // are skipped.
        int[] buffer = (int[]) Screens.field(chart, "dataBuffer");
        List<Integer> out = new ArrayList<>();
        for (int v : buffer) if (v > 0) out.add(v);
        return out;
    }

    /** A recording at 08:00, this many days ago. */
    private static State.Fetal fetal(String fid, int daysAgo, long seconds, Integer... values) {
        // Sets 08:00 and then steps back the given days; every recording uses the same voice path.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        State.Fetal r = new State.Fetal();
        r.fid = fid;
        r.time = c.getTimeInMillis() / 1000L;
        r.duration = seconds;
        r.voice = "/files/fetal1.wav";
        // Copies the values into a mutable list the state can hold.
        r.values = new ArrayList<>(Arrays.asList(values));
        return r;
    }
}
