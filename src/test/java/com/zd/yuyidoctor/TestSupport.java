package com.zd.yuyidoctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.zd.repository.memory.ObjectProvider;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.FakeServer;

/** Shared by the tests and the start class: the server stand-in, waiting for the app, signing in. */
public final class TestSupport {
    private static FakeServer server;

    private TestSupport() {
    }

    /**
     * The server stand-in, started once and set as the app's base URL; call it from @BeforeClass, before the
     * Application builds its NetService. Each Robolectric sandbox has its own copy of this class and so its own
     * server: every call points the app at this copy's.
     */
    public static synchronized FakeServer server() {
        if (server == null) {
            try {
                server = new FakeServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server.pointAppHere();
    }

    /**
     * Call from @Before: the server starts over from its seed, and the process-wide "tokenInvalid" mark that an
     * earlier test's app may have left is cleared, as a new process would have it.
     */
    public static FakeServer fresh() {
        server().reset();
        ObjectProvider.sharedInstance().set("tokenInvalid", false);
        // ButterKnife lets one click through until the main looper runs again; a test that ended right after a
        // click would leave its process-wide switch off for the next test's app.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending answers arrive for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Signs the seed doctor in through the real login screen. */
    public static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(server().seedDoctor().mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(server().seedDoctor().password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        if (TextUtils.isEmpty(YuyiDoctorApplication.getComponent().getDoctor().getUid())) fail("not signed in");
    }

    /** Saves what the activity shows as target/screens/NAME.png (the start class and some tests). */
    public static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
