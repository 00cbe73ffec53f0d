/*
 * Treats a Doctor as logged in when it is non-null and has a non-empty uid. checkLogin also shows
 * a two-button dialog when that test fails, while isLoggedIn applies the same test without any UI.
 */
package com.zd.yuyidoctor.app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

public class LoginChecker {
    public static boolean checkLogin(Doctor doctor, Activity activity) {
        if (doctor == null || TextUtils.isEmpty(doctor.getUid())) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setMessage((CharSequence) "您还未登录, 现在去登录?");
            builder.addAction("再看看", (dialog, which) -> dialog.dismiss());
            builder.addAction("去登录", (dialog, which) -> {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            });
            builder.show();
            // Returns false right after show(), without waiting for the user's choice. The second
            // action dismisses the dialog and opens LoginActivity from the given activity.
            return false;
        }
        return true;
    }

    public static boolean isLoggedIn(Doctor doctor) {
        return !(doctor == null || TextUtils.isEmpty(doctor.getUid()));
    }
}
