/*
 * Checks that pictures reach views through ImageLoader and Glide. A consultation's patient avatar
 * comes out circle-cropped, and a missing picture leaves the placeholder in place. A bitmap
 * request with an override size delivers a bitmap of exactly that size. Each test starts fresh
 * with the doctor signed in, and openConsultation waits for the screen's data before the avatar is
 * inspected.
 */
package com.zd.yuyidoctor.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/** Pictures reach the views through ImageLoader and Glide. NATIVE graphics, so the pixels are real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    @BeforeClass
    public static void startServer() {
        // TestSupport.server() runs once for the class, while fresh() and signIn() run before each
        // test.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void consultationShowsThePatientsPictureCircleCropped() {
        ImageView avatar = openConsultation().findViewById(R.id.avatar);
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The >>> 24 shift keeps only the alpha byte of the ARGB pixel, unsigned, so opaque reads
        // as 0xFF rather than -1. The pixel at (1, 1) lies outside the circle and must be fully
        // transparent, while the centre must be opaque.
        assertEquals(0, shown.getPixel(1, 1) >>> 24);
        assertEquals(0xFF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);
    }

    @Test
    public void placeholderStaysWhenThePictureIsMissingAndOverrideSetsTheSize() {
        // Points the first patient's picture at a path with no picture behind it, so the avatar
        // load cannot succeed.
        TestSupport.server().state().patients.get(0).headPic = "/files/gone.jpg";
        ImageView avatar = openConsultation().findViewById(R.id.avatar);
        // The test settles twice so that the failed load and anything it posts back both run
        // before the drawable is checked.
        TestSupport.settle();
        TestSupport.settle();
        assertEquals(R.drawable.avatar_placeholder, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // the QR code's logo request, as the add-patient page builds it
        AtomicReference<Bitmap> logo = new AtomicReference<>();
        ImageRequestBuilder<Bitmap> request = ImageLoader.with(RuntimeEnvironment.getApplication()).asBitmap()
                .apply(new RequestOptions()).load(YuyiDoctorApplication.getComponent().getDoctor().getAvatar());
        // The override is applied before the default options and before into(), so the request
        // that starts already carries the 64 by 64 size.
        request.applyOverrideSize(64, 64);
        request.applyDefaultOptions();
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                logo.set(bitmap);
            }
        });
        TestSupport.waitFor(() -> logo.get() != null);
        assertEquals(64, logo.get().getWidth());
        assertEquals(64, logo.get().getHeight());
        // An alpha of 0 at (0, 0) shows that the delivered logo keeps a transparent corner after
        // the default options are applied.
        assertEquals(0, logo.get().getPixel(0, 0) >>> 24);
    }

    /**
     * Opens consultation 1002 and returns the screen only once the name view has text, which is
     * the sign that its data has loaded.
     */
    private static Activity openConsultation() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkbenchConsulationDetailActivity.class)
                .putExtra("moduleId", 1002);
        Activity detail = Robolectric.buildActivity(WorkbenchConsulationDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.name)).length() > 0);
        return detail;
    }
}
