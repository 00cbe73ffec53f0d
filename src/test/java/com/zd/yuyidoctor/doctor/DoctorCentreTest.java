/*
 * Robolectric tests for the doctor-centre tab and the screens it opens. Each test resets
 * FakeServer to its seed in setUp and usually calls openCentre, which signs the seed doctor in,
 * shows MainActivity's tab 2 and keeps the tab's view in centre. The test then clicks an entry,
 * picks up the activity it started, and drives that screen's views. Assertions read three places:
 * the views, the server's seed-doctor state and recorded requests, and the app-side Doctor from
 * the component. Replies come from other threads, so every step after a click goes through waitFor
 * or settle, which run the main looper until the server's answer has been handled.
 */
package com.zd.yuyidoctor.doctor;

import static com.zd.yuyidoctor.doctor.Screens.find;
import static com.zd.yuyidoctor.doctor.Screens.findText;
import static com.zd.yuyidoctor.doctor.Screens.secondText;
import static com.zd.yuyidoctor.doctor.Screens.shown;
import static com.zd.yuyidoctor.doctor.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zd.repository.entity.doctor.BillEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.NewsDetailItemEntity;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CacheUtils;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.widget.DoctorOverviewView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import stubs.server.FakeServer;
import stubs.server.State;

/** The doctor centre tab (MainActivity tab 2) and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class DoctorCentreTest {
    /**
     * Set per test by setUp; me() and lastRequest read from it.
     */
    private FakeServer server;
    /**
     * The main screen that openCentre builds; opened activities are taken from what it starts.
     */
    private MainActivity main;
    /**
     * View of the doctor-centre fragment; entries are clicked on it.
     */
    private View centre;

    /**
     * One server per class, started before the Application builds its NetService.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Each test starts from the seed data, with the tokenInvalid mark and ButterKnife's click
        // switch reset.
        server = TestSupport.fresh();
    }

    // ---- personal info ----

    @Test
    public void personalInfo_avatarUploadedAndShown_sexAndBirthdayModified() throws Exception {
        // One red picture, so the picker has exactly one image to choose.
        File pictures = putPictures(1);
        openCentre();
        Activity info = open(R.id.avatar);
        // The version row is filled locally, so it can be checked without waiting.
        assertEquals("版本信息: 1.0", text(info.getWindow().getDecorView(), R.id.version));
        TestSupport.screenshot(info, "personal-info");

        info.findViewById(R.id.item1).performClick();
        // Both parts are awaited: the server saving the new head picture under /uploads/, and the
        // modify request being recorded.
        TestSupport.waitFor(() -> me().headPic.startsWith("/uploads/") && server.lastRequest("doccenter/modify") != null);
        FakeServer.Exchange upload = server.lastRequest("doccenter/modify");
        assertEquals(1, upload.fileCount);
        assertEquals("head_pic", upload.fields.get("key_name"));
        // The bytes the server stored match the PNG on disk, so the picked file is uploaded
        // unchanged.
        assertArrayEquals(Files.readAllBytes(new File(pictures, "picture0.png").toPath()),
                server.state().uploads.get(server.state().uploads.size() - 1).bytes);
        // The app-side avatar only has to end with the server's path, which allows a prefix the
        // app adds in front.
        TestSupport.waitFor(() -> doctor().getAvatar().endsWith(me().headPic));
        // RESULT_OK is what tells the doctor centre to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        ImageView avatar = info.findViewById(R.id.avatar);
        // the picked picture, as the server hands it back, is what the avatar shows
        TestSupport.waitFor(() -> centrePixel(avatar) == Color.RED);
        // and, back in the doctor centre, there too
        shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
        // The result handed to main just above leads the centre to show the new avatar as well.
        TestSupport.waitFor(() -> centrePixel(centre.findViewById(R.id.avatar)) == Color.RED);

        info.findViewById(R.id.item3).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        // Picking "女" is stored on the server as sex "2".
        TestSupport.waitFor(() -> "2".equals(me().sex));
        TestSupport.waitFor(() -> "女".contentEquals(((TextView) info.findViewById(R.id.sex)).getText()));

        info.findViewById(R.id.item4).performClick();
        // Lets the date picker fragment attach before the test looks it up by tag.
        TestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) info.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is zero-based, so (1985, 2, 7) becomes "1985-03-07".
        picker.onDayOfMonthSelected(1985, 2, 7);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        info.findViewById(R.id.item3).performClick(); // the sex row opens before the birthday's reply
        TestSupport.waitFor(() -> "1985-03-07".equals(me().birthday));
        TestSupport.waitFor(() -> "1985-03-07".contentEquals(((TextView) info.findViewById(R.id.birthday)).getText()));
        // The app-side Doctor is updated too, not only the row on screen.
        assertEquals("1985-03-07", doctor().getBirthday());
    }

    // ---- qualification ----

    @Test
    public void qualification_nameDepartmentAndProfessionFromTheServerLists() {
        // An unverified seed doctor (status 0) makes the qualification entry open the editable
        // form; qualificationCard_showsTheCertificatesInItsGrid leaves the status as seeded and
        // gets the card screen.
        me().verifyStatus = 0;
        openCentre();
        FragmentActivity form = open(R.id.qualification);
        // The department and profession choices come from this request; settle then lets its
        // answer fill them in.
        TestSupport.waitFor(() -> server.lastRequest("doccenter/qualification") != null);
        TestSupport.settle();

        form.findViewById(R.id.name).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class)).setText("王强");
        clickText(dialog, "更改");
        // Waits on the app-side name, then checks that the server stored the same name.
        TestSupport.waitFor(() -> "王强".equals(doctor().getName()));
        assertEquals("王强", me().nickname);

        form.findViewById(R.id.department).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "儿科");
        // Choosing "儿科" stores department id 4 on the server.
        TestSupport.waitFor(() -> me().departmentId == 4);
        TestSupport.waitFor(() -> "儿科".equals(doctor().getDepartment()));

        form.findViewById(R.id.profession).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主任医师");
        // Choosing "主任医师" stores profession id 4 on the server.
        TestSupport.waitFor(() -> me().professionId == 4);
        TestSupport.waitFor(() -> "主任医师".equals(doctor().getProfession()));
        assertEquals("主任医师", secondText(form.findViewById(R.id.profession)));
        // The form's result is passed to main by hand, after which the centre shows the new name.
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        TestSupport.settle();
        assertEquals("王强", text(centre, R.id.name));
    }

    @Test
    public void qualification_anEmptyNameIsRefused() {
        me().verifyStatus = 0;
        openCentre();
        FragmentActivity form = open(R.id.qualification);
        form.findViewById(R.id.name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("   ");
        clickText(dialog.getWindow().getDecorView(), "更改");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open so it can be corrected.
        assertTrue(dialog.isShowing());
        TestSupport.settle();
        // Nothing is sent: no modify request, and the seed name is unchanged.
        assertEquals(null, server.lastRequest("doccenter/modify"));
        assertEquals("李明", me().nickname);
    }

    @Test
    public void qualificationUpload_uploadsThePickedImagesThenModifiesCertification() throws Exception {
        // Two pictures, both of which the picker is expected to add.
        putPictures(2);
        me().verifyStatus = 0;
        openCentre();
        FragmentActivity form = open(R.id.qualification);
        form.findViewById(R.id.authentication).performClick();
        TestSupport.settle();
        RecyclerView grid = form.findViewById(R.id.qualification_cotainer);
        // The first cell in the grid is the picker cell.
        grid.getChildAt(0).performClick();
        // Three cells: two images plus the picker cell.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        form.findViewById(R.id.upload).performClick();
        TestSupport.waitFor(() -> me().verifyStatus == 1 && server.lastRequest("doccenter/modify") != null);
        // Both images go up in one pub/upload request before certification is modified.
        assertEquals(2, server.lastRequest("pub/upload").fileCount);
        assertEquals("certification", server.lastRequest("doccenter/modify").fields.get("key_name"));
        assertEquals(2, me().certification.size());
        TestSupport.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * Seven pictures are offered, more than the limit of five.
     */
    @Test
    public void qualificationUpload_atMostFiveImages_noneIsRefused() throws Exception {
        putPictures(7);
        me().verifyStatus = 0;
        openCentre();
        FragmentActivity form = open(R.id.qualification);
        form.findViewById(R.id.authentication).performClick();
        TestSupport.settle();
        // Uploading with no images is refused on the device.
        form.findViewById(R.id.upload).performClick();
        assertEquals("请选择资质证书照片", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // The refusal sends nothing to the server.
        assertEquals(null, server.lastRequest("pub/upload"));

        RecyclerView grid = form.findViewById(R.id.qualification_cotainer);
        grid.getChildAt(0).performClick();
        // five images and the picker's cell
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        TestSupport.settle();
        // After settling the grid still has six cells, so two of the seven pictures were left out.
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void qualificationCard_showsTheCertificatesInItsGrid() {
        openCentre();
        Activity card = open(R.id.qualification);
        RecyclerView grid = card.findViewById(R.id.card_container);
        // The seed doctor has two certificates on the server.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("主治医师", secondText(card.findViewById(R.id.title)));
        assertEquals("妇产科", secondText(card.findViewById(R.id.department)));
    }

    // ---- messages ----

    @Test
    public void messages_listAndASendersThreadPaged() {
        openCentre();
        FragmentActivity news = open(R.id.news);
        // The list sits inside a refresh layout; recycler takes the RecyclerView out of it.
        RecyclerView list = recycler(news.findViewById(R.id.news_container));
        // The seed has three senders.
        shown(() -> list.getChildCount() == 3);
        assertEquals("王芳", text(list.getChildAt(0), R.id.tv_hospital_name));
        // The system notice is the last row.
        assertEquals("系统通知", text(list.getChildAt(2), R.id.tv_hospital_name));

        list.getChildAt(0).performClick();
        TestSupport.settle();
        RecyclerView thread = recycler(news.findViewById(R.id.news_detail_container));
        // Page 1 of the thread holds ten messages.
        shown(() -> items(thread).size() == 10);
        // The thread opened is the one of the sender in the first row, seed id 20001.
        assertEquals("20001", server.lastRequest("doccenter/messagedetail").fields.get("sender_id"));
        // Pulling up at the end asks for page 2, which adds two more messages.
        pullUp(thread);
        shown(() -> items(thread).size() == 12);
        assertEquals("2", server.lastRequest("doccenter/messagedetail").fields.get("page"));
        // newest first, page 2 after page 1
        assertEquals("医生，这周的饮食记录已上传。", ((NewsDetailItemEntity) items(thread).get(9)).getContent());
        // Index 11 is the last message on page 2.
        assertEquals("下次产检是周五。", ((NewsDetailItemEntity) items(thread).get(11)).getContent());
    }

    // ---- settings ----

    @Test
    public void settings_alipayShownAndBound() {
        openCentre();
        FragmentActivity settings = open(R.id.setting);
        // The row shows the account already bound on the server.
        assertEquals("13800000001", secondText(settings.findViewById(R.id.bind_alipay)));
        settings.findViewById(R.id.bind_alipay).performClick();
        TestSupport.settle();
        ((EditText) settings.findViewById(R.id.alipay_account)).setText("doctor@example.com");
        settings.findViewById(R.id.bind_btn).performClick();
        // The server stores the new account.
        TestSupport.waitFor(() -> "doctor@example.com".equals(me().zfbAccount));
        TestSupport.waitFor(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Back returns to the settings page, which now shows the new account.
        settings.onBackPressed();
        TestSupport.settle();
        assertEquals("doctor@example.com", secondText(settings.findViewById(R.id.bind_alipay)));
    }

    @Test
    public void bindAlipay_onlyAPhoneNumberOrAnEmailCanBeBound() {
        openCentre();
        FragmentActivity settings = open(R.id.setting);
        settings.findViewById(R.id.bind_alipay).performClick();
        TestSupport.settle();
        EditText account = settings.findViewById(R.id.alipay_account);
        Button bind = settings.findViewById(R.id.bind_btn);
        account.setText("doctor@");
        // Checked on each text change: an unfinished email keeps the button disabled and its text
        // says why.
        assertFalse(bind.isEnabled());
        assertEquals("请输入有效支付宝账号", bind.getText().toString());
        account.setText("13912345678");
        assertTrue(bind.isEnabled());
        assertEquals("确认绑定", bind.getText().toString());
    }

    @Test
    public void clearCache_tellsWhatWasCleared_orThatThereWasNone() throws Exception {
        openCentre();
        FragmentActivity settings = open(R.id.setting);
        TestSupport.settle();
        // The cache is emptied first, so the 2048 bytes written next are all there is to clear.
        CacheUtils.clearAllCache(settings);
        File junk = new File(settings.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        settings.findViewById(R.id.clear_cache).performClick();
        // 2048 bytes / 1024 = 2.00 KB, with two decimals.
        assertEquals("清除了2.00KB缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        TestSupport.settle();
        settings.findViewById(R.id.clear_cache).performClick();
        // With nothing left, the second click reports that there was no cache.
        assertEquals("没有缓存可清除", ShadowToast.getTextOfLatestToast());
    }

    // ---- account ----

    @Test
    public void account_balanceBillAndWithdrawal() {
        openCentre();
        FragmentActivity account = open(R.id.account);
        TestSupport.waitFor(() -> server.lastRequest("doccenter/account") != null);
        TestSupport.settle();
        // The seed balance.
        assertEquals("1286.50", text(account.getWindow().getDecorView(), R.id.account));

        account.findViewById(R.id.bill).performClick();
        TestSupport.settle();
        RecyclerView bills = recycler(account.findViewById(R.id.bill_container));
        // The first page of bills holds ten rows.
        shown(() -> items(bills).size() == 10);
        assertEquals("电话咨询收入", text(bills.getChildAt(0), R.id.name));
        // Amounts are shown signed, with two decimals and a unit.
        assertEquals("+30.00元", text(bills.getChildAt(0), R.id.value));
        pullUp(bills);
        shown(() -> items(bills).size() == 12);
        // The last bill on page 2 is a withdrawal, stored with a negative value.
        assertEquals("-300.00", ((BillEntity) items(bills).get(11)).getValue());
        account.onBackPressed();
        TestSupport.settle();

        account.findViewById(R.id.reflect).performClick();
        TestSupport.settle();
        assertEquals("13800000001", text(account.getWindow().getDecorView(), R.id.alipay_account));
        ((EditText) account.findViewById(R.id.amount)).setText("100");
        account.findViewById(R.id.with_drawals_btn).performClick();
        // Server balance 1286.50 - 100 = 1186.50.
        TestSupport.waitFor(() -> "1186.50".equals(me().account));
        TestSupport.waitFor(() -> "可提现余额1186.50元".equals(text(account.getWindow().getDecorView(), R.id.balance)));
        assertEquals("提取成功", ShadowToast.getTextOfLatestToast());
        account.onBackPressed();
        TestSupport.settle();
        // Back on the account page, the balance shows the new amount.
        assertEquals("1186.50", text(account.getWindow().getDecorView(), R.id.account));
    }

    @Test
    public void bill_iconByType() {
        openCentre();
        FragmentActivity account = open(R.id.account);
        account.findViewById(R.id.bill).performClick();
        TestSupport.settle();
        RecyclerView bills = recycler(account.findViewById(R.id.bill_container));
        // The tall 800dp screen gives room for the first eight rows to be laid out at once.
        shown(() -> bills.getChildCount() >= 8);
        int[] icons = {R.drawable.ic_mybills_consulting_fees, R.drawable.ic_mybills_follow_up,
                R.drawable.ic_mybills_servicepack, R.drawable.ic_mybills_consulting_fees, R.drawable.ic_mybills_withdrawal,
                R.drawable.ic_mybills_follow_up, R.drawable.ic_mybills_consulting_fees, R.drawable.ic_mybills_withdrawal_fail};
        for (int row = 0; row < icons.length; row++) {
            ImageView icon = bills.getChildAt(row).findViewById(R.id.icon);
            // Constant states are compared because each getDrawable call returns a separate
            // drawable object.
            assertEquals("row " + row, account.getDrawable(icons[row]).getConstantState(), icon.getDrawable().getConstantState());
        }
    }

    @Test
    public void withdrawal_atLeast20AndAtMostTheBalance() {
        openCentre();
        FragmentActivity account = open(R.id.account);
        account.findViewById(R.id.reflect).performClick();
        TestSupport.settle();
        EditText amount = account.findViewById(R.id.amount);
        Button go = account.findViewById(R.id.with_drawals_btn);
        // 19.99 is one cent under the 20 minimum.
        amount.setText("19.99");
        assertFalse(go.isEnabled());
        assertEquals("输入金额过小", go.getText().toString());
        // 1286.51 is one cent over the seed balance.
        amount.setText("1286.51");
        assertFalse(go.isEnabled());
        assertEquals("超出可提取金额范围", go.getText().toString());
        amount.setText("");
        assertFalse(go.isEnabled());
        assertEquals("请输入提现金额", go.getText().toString());
        // A lone "." counts as no amount, the same as empty text.
        amount.setText(".");
        assertFalse(go.isEnabled());
        assertEquals("请输入提现金额", go.getText().toString());
        amount.setText("20");
        assertTrue(go.isEnabled());
        // Both limits are inclusive: 20 and the full balance are allowed.
        amount.setText("1286.50");
        assertTrue(go.isEnabled());
        assertEquals("确认提现", go.getText().toString());
    }

    // ---- intro ----

    @Test
    public void intro_fourFieldsLoadedAndSaved() {
        openCentre();
        Activity intro = open(R.id.summary);
        EditText honor = intro.findViewById(R.id.honor_input);
        // The fields fill once the intro arrives from the server.
        TestSupport.waitFor(() -> "市优秀青年医师".equals(honor.getText().toString()));
        assertEquals("妊娠期高血压、妊娠期糖尿病的管理，慢病随访。", text(intro.getWindow().getDecorView(), R.id.specialty_input));
        assertEquals("从事妇产科临床工作15年。", text(intro.getWindow().getDecorView(), R.id.experience_input));
        assertEquals("主治医师，医学硕士。", text(intro.getWindow().getDecorView(), R.id.qualifications_input));
        honor.setText("省级优秀医师");
        ((EditText) intro.findViewById(R.id.experience_input)).setText(" 从事临床工作16年。 ");
        intro.findViewById(R.id.save).performClick();
        TestSupport.waitFor(() -> "省级优秀医师".equals(me().intro.honor));
        // Leading and trailing spaces are trimmed before saving.
        assertEquals("从事临床工作16年。", me().intro.workExp);
        // A field left untouched is saved unchanged.
        assertEquals("主治医师，医学硕士。", me().intro.qualifications);
        TestSupport.waitFor(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // ---- from the overview ----

    @Test
    public void flags_listAndDetail() {
        openCentre();
        // Column 1 of the overview opens the flags list.
        FragmentActivity flags = (FragmentActivity) tapOverview(1);
        RecyclerView list = recycler(flags.findViewById(R.id.received_flag_list_container));
        // The seed has four flags.
        shown(() -> list.getChildCount() == 4);
        assertEquals("王芳", text(list.getChildAt(0), R.id.name));
        list.getChildAt(0).performClick();
        TestSupport.settle();
        // The detail screen shows the signed-in doctor's name.
        assertEquals("李明", text(flags.getWindow().getDecorView(), R.id.doctor_name));
    }

    @Test
    public void signedUsers_paged() {
        for (int i = 0; i < 9; i++) {
            State.Patient p = new State.Patient();
            // Ids 30000 to 30008, added to the seed patients.
            p.id = "3000" + i;
            p.doctorUid = me().uid;
            p.nickname = "签约" + i;
            p.headPic = "";
            p.age = "40";
            p.sex = 1;
            // memberType 2 marks a signed patient; the empty-list test sets every patient to 1 to
            // have none.
            p.memberType = 2;
            // Sign times step back 100 s each, so patient 0 is the newest and is listed first.
            p.signTime = System.currentTimeMillis() / 1000 - 100 * i;
            server.state().patients.add(p);
        }
        openCentre();
        Activity signed = tapOverview(0);
        RecyclerView list = recycler(signed.findViewById(R.id.container));
        // Ten per page.
        shown(() -> items(list).size() == 10);
        assertEquals("签约0", text(list.getChildAt(0), R.id.name));
        pullUp(list);
        // 12 in total: these 9 plus the seed's 3 signed patients.
        shown(() -> items(list).size() == 12);
        // The last item is a seed patient, older than all nine added here.
        assertEquals("陈静", ((PatientSummaryEntity) items(list).get(11)).getName());
    }

    @Test
    public void signedUsers_noneShowsTheEmptyText() {
        for (State.Patient p : server.state().patients) p.memberType = 1;
        openCentre();
        Activity signed = tapOverview(0);
        RecyclerView list = recycler(signed.findViewById(R.id.container));
        // The only row is the adapter's empty view.
        shown(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.primary_message) != null);
        assertEquals("啊哦~暂无签约用户", text(list.getChildAt(0), R.id.primary_message));
    }

    @Test
    public void level_showsTheDoctorAndTheRank() {
        openCentre();
        // The overview's fourth value, read from its private field.
        assertEquals("2", overviewValue(3));
        // Column 2 opens the level screen.
        Activity level = tapOverview(2);
        assertEquals("李明", text(level.getWindow().getDecorView(), R.id.doctor_name));
        assertEquals(View.VISIBLE, level.findViewById(R.id.progress_bar).getVisibility());
        TestSupport.screenshot(level, "level");
    }

    // ---- helpers ----

    /** Puts red PNG files in the device's Pictures folder, where the image picker stand-in finds them. */
    private static File putPictures(int count) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < count; i++) {
            // 40x40 solid red, so the centre pixel checked by centrePixel is red.
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "picture" + i + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The folder is returned so a test can compare the uploaded bytes with the file.
        return pictures;
    }

    /**
     * Live state of the server's seed doctor; changing it before a screen opens changes what the
     * server answers.
     */
    private State.Doctor me() {
        return server.seedDoctor();
    }

    /**
     * The doctor as the app holds it after sign-in.
     */
    private static Doctor doctor() {
        return YuyiDoctorApplication.getComponent().getDoctor();
    }

    /** Signs in and shows the doctor centre tab of the main screen. */
    private void openCentre() {
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_container);
        tabs.setCurrentItem(2, false);
        // The request for the centre's data marks the tab as loading; settle then lets its answer
        // fill the tab.
        TestSupport.waitFor(() -> server.lastRequest("doccenter/extradata") != null);
        TestSupport.settle();
        // Asking the adapter for item 2 gives back the tab's fragment, whose view becomes centre.
        centre = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView();
    }

    /** Clicks an entry of the doctor centre and starts the screen it asks for. */
    private <A extends Activity> A open(int id) {
        centre.findViewById(id).performClick();
        // The opened screen is taken from the next activity that main started.
        return started(main);
    }

    /** Taps one of the three overview columns (flags, signed users, level). */
    private Activity tapOverview(int column) {
        View overview = centre.findViewById(R.id.doctor_overview);
        // The overview is drawn once into a throwaway bitmap, so anything it sets up while drawing
        // is in place before the tap.
        overview.draw(new Canvas(Bitmap.createBitmap(overview.getWidth(), overview.getHeight(), Bitmap.Config.ARGB_8888)));
        // Centre of column c of three: width 600 and column 1 give 600 × 3 / 6 = 300.
        float x = overview.getWidth() * (2 * column + 1) / 6f;
        // The overview is sent only an ACTION_UP, at half its height.
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, overview.getHeight() / 2f, 0));
        return started(main);
    }

    /** Scrolls to the end of the list and pulls up there, as a user asks for the next page. */
    private static void pullUp(RecyclerView list) {
        // Scrolls far past the end so the pull starts at the last row.
        list.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // An upward drag: with height 1000 the finger goes 800, 500, 200.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.2f;
        // Down, two moves and up, 10 ms apart, make one drag gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static List<?> items(RecyclerView list) {
        // Before the adapter is set this gives an empty list, so wait conditions can be checked
        // early without failing.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String overviewValue(int column) {
        try {
            // Field name from the column, e.g. 3 gives "value3".
            Field f = DoctorOverviewView.class.getDeclaredField("value" + column);
            f.setAccessible(true);
            return (String) f.get(centre.findViewById(R.id.doctor_overview));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int centrePixel(ImageView view) {
        // 0 is never Color.RED, so a waitFor on this keeps polling until a bitmap is shown.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static RecyclerView recycler(View refreshView) {
        ViewGroup group = (ViewGroup) refreshView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // The first direct child that is a RecyclerView; deeper levels are not searched.
            if (group.getChildAt(i) instanceof RecyclerView) return (RecyclerView) group.getChildAt(i);
        }
        throw new AssertionError("no list in " + refreshView);
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        // Fails with the missing text named, instead of a null-pointer error on the click.
        assertNotNull("no \"" + text + "\" on screen", view);
        view.performClick();
    }
}
