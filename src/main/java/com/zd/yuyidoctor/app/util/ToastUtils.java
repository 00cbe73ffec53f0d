/*
 * The three show methods behave identically: each shows its text as a short toast through the
 * view's context. createDialog builds a Dialog with the given theme style and sets the view as its
 * content.
 */
package com.zd.yuyidoctor.app.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(View view, String s) {
        Toast.makeText(view.getContext(), s, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(View view, String msg) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastText(View view, String text) {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static Dialog createDialog(View view, int style) {
        Dialog dialog = new Dialog(view.getContext(), style);
        dialog.setContentView(view);
        return dialog;
    }
}
