/*
 * Checks the doctor's QR code and the add-patient page that makes, saves, shows and shares it. The
 * first test reads the saved PNG from the path recorded on the signed-in Doctor, decodes both the
 * file and the displayed bitmap with ZXing, and checks that reopening the page keeps that path.
 * The share test clicks share once with no share app installed and once with its package
 * registered. It then inspects the chooser, the file provider URI and the size of the shared
 * picture. Two decode overloads serve all three tests: one turns PNG bytes into a Bitmap, and the
 * other reads a Bitmap as a QR code.
 */
package com.zd.yuyidoctor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.share.core.ShareContent;
import app.share.message.ImageMessage;
import app.share.message.WeChatMessageBuilder;
import app.share.message.WebpageMessage;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The doctor's QR code and the add-patient page that shows and shares it. NATIVE: real PNGs. The WeChat
 * OpenSDK's classes carry no stack map frames (fine on Android, refused by a JVM), so Robolectric rewrites them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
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
    public void addPatientPageMakesSavesAndShowsTheDoctorsCode() throws Exception {
        // The wait reads getQrcode() from this same object, so the page is expected to record the
        // saved file's path on it.
        Doctor doctor = YuyiDoctorApplication.getComponent().getDoctor();
        AppendPatientActivity page = Robolectric.buildActivity(AppendPatientActivity.class).setup().get();
        ImageView code = page.findViewById(R.id.qrcode);
        // Both conditions are needed, because the saved path and the shown bitmap may become ready
        // at different moments.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(doctor.getQrcode()) && code.getDrawable() instanceof BitmapDrawable);

        Bitmap saved = decode(Files.readAllBytes(new File(doctor.getQrcode()).toPath()));
        assertEquals(600, saved.getWidth());
        // (300, 300) is the centre of the 600-pixel-wide code, where the logo sits.
        int logo = saved.getPixel(300, 300);
        // The pixel must be opaque and bright: a channel sum above 300 out of 765 rules out a dark
        // module of the code.
        assertTrue(Color.alpha(logo) == 255 && Color.red(logo) + Color.green(logo) + Color.blue(logo) > 300);
        // The code must still decode with the logo covering its centre.
        assertEquals("yuyi_doctor_10001", decode(saved));
        assertEquals("yuyi_doctor_10001", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        String path = doctor.getQrcode();
        // A second page for the same doctor must leave the stored path unchanged. Settling after
        // its image appears gives any regeneration time to show up.
        ImageView again = Robolectric.buildActivity(AppendPatientActivity.class).setup().get().findViewById(R.id.qrcode);
        TestSupport.waitFor(() -> again.getDrawable() != null);
        TestSupport.settle();
        assertEquals(path, doctor.getQrcode());
    }

    @Test
    public void shareSendsThePageOrSaysNoShareAppIsThere() throws Exception {
        AppendPatientActivity page = Robolectric.buildActivity(AppendPatientActivity.class).setup().get();
        TestSupport.waitFor(() -> ((ImageView) page.findViewById(R.id.qrcode)).getDrawable() != null);

        // With no share app present, the first click only raises a toast and starts no activity.
        page.findViewById(R.id.share).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("还未安装相应的App"));
        assertNull(shadowOf(page).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager is what lets the next click go
        // on to share.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        page.findViewById(R.id.share).performClick();
        TestSupport.settle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT, and that intent's stream is
        // a content URI from the app's file provider.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zd.yuyidoctor.fileprovider", stream.getAuthority());
        // The shared file is found under cacheDir/share by the URI's last path segment.
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share"), stream.getLastPathSegment());
        Bitmap shared = decode(Files.readAllBytes(file.toPath()));
        View pageView = page.findViewById(R.id.page);
        // The shared picture has the page view's width and height, so it is a render of the whole
        // page.
        assertEquals(pageView.getWidth(), shared.getWidth());
        assertEquals(pageView.getHeight(), shared.getHeight());
    }

    /** No screen builds these yet: the share module's WeChat messages, made from what a share would hand over. */
    @Test
    public void shareMessagesBuildWeChatMessages() {
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ShareContent image = new ShareContent();
        image.message = new ImageMessage(RuntimeEnvironment.getApplication(), picture);
        image.text = "扫码添加医生";
        WXMediaMessage built = new WeChatMessageBuilder(image).buildMessage();
        byte[] data = ((WXImageObject) built.mediaObject).imageData;
        assertEquals(600, decode(data).getWidth());
        // The thumbnail must fit in 32 KiB (32768 bytes) and comes out 150 pixels wide, a quarter
        // of the 600-pixel source.
        assertTrue(built.thumbData.length <= 32 * 1024);
        assertEquals(150, decode(built.thumbData).getWidth());

        ShareContent text = new ShareContent();
        text.text = "预约随访";
        // Content with only text and no message builds a text object that carries that text.
        built = new WeChatMessageBuilder(text).buildMessage();
        assertEquals("预约随访", ((WXTextObject) built.mediaObject).text);

        WebpageMessage page = new WebpageMessage();
        page.setUrl("https://example.org/doctor/10001");
        page.setThumb(new ImageMessage(RuntimeEnvironment.getApplication(), picture));
        ShareContent web = new ShareContent();
        web.message = page;
        web.subject = "我的主页";
        // The subject becomes the title, and the thumb image set on the page yields thumbData.
        built = new WeChatMessageBuilder(web).buildMessage();
        assertEquals("https://example.org/doctor/10001", ((WXWebpageObject) built.mediaObject).webpageUrl);
        assertEquals("我的主页", built.title);
        assertNotNull(built.thumbData);
    }

    private static Bitmap decode(byte[] png) {
        // BitmapFactory returns null for bytes it cannot decode, so a bad file fails at the first
        // use of the result.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Reads a QR code the way a phone's scanner would: the transparent parts over white. */
    private static String decode(Bitmap code) throws Exception {
        // RGBLuminanceSource ignores alpha, so the code is first drawn over an opaque white
        // canvas, where transparent pixels read as white.
        Bitmap onWhite = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(onWhite);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        int[] pixels = new int[onWhite.getWidth() * onWhite.getHeight()];
        onWhite.getPixels(pixels, 0, onWhite.getWidth(), 0, 0, onWhite.getWidth(), onWhite.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(onWhite.getWidth(), onWhite.getHeight(), pixels);
        // HybridBinarizer thresholds the luminance into black and white, and QRCodeReader throws
        // if it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
