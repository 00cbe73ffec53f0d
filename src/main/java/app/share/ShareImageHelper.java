package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import app.share.core.ShareContent;
import app.share.core.ShareListener;
import app.share.core.platform.SharePlatform;
import app.share.message.ImageMessage;

/**
 * Shares an image through the system share chooser. The app supports sharing to WeChat and QQ, so
 * nothing is shared unless one of their clients is installed.
 */
public class ShareImageHelper {
    static final String[] CLIENT_PACKAGES = {"com.tencent.mm", "com.tencent.mobileqq"};

    /**
     * Returns false, sharing nothing, when no supported client is installed.
     */
    public static boolean shareImage(Bitmap bitmap, Activity activity, ShareListener listener) {
        if (!isClientInstalled(activity)) {
            return false;
        }
        ShareContent content = new ShareContent();
        content.message = new ImageMessage(activity, bitmap);
        ShareAction action = new ShareAction();
        action.attach(activity, null);
        listener.onStart(SharePlatform.MORE);
        action.share(content, listener);
        action.detach();
        return true;
    }

    private static boolean isClientInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : CLIENT_PACKAGES) {
            try {
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
