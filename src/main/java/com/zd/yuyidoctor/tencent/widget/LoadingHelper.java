package com.zd.yuyidoctor.tencent.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the video room, shown while the doctor waits for the patient to join.
 * The dialog is dropped on dismiss, so no activity stays referenced after it.
 */
public class LoadingHelper {

    private static LoadingHelper instance;

    private ProgressDialog dialog;

    private LoadingHelper() {
    }

    /**
     * The context is not kept: each show takes the activity it belongs to.
     */
    public static synchronized LoadingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        return instance;
    }

    /**
     * A dialog still showing is replaced, so at most one is up.
     */
    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在等待患者加入, 请稍等~");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Safe to call when nothing is shown.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
