/*
 * Builds and shows AlertDialogs, then recolors the title text and title divider with the app's
 * white color. showMessageDialog builds a titled message dialog and passes it to showDialog.
 * showDialog creates it, makes it dismissible by an outside touch, shows it, and only then styles
 * it, once its views exist and can be looked up.
 */
package com.zd.yuyidoctor.tencent.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyidoctor.R;

public class DialogHelper {
    private static void styleDialog(Context context, AlertDialog dialog) {
        try {
            Context dialogContext = dialog.getContext();
            Resources resources = dialogContext.getResources();
            // The title and divider are found through platform "android" ids. If an id is missing,
            // getIdentifier returns 0 and the lookup gives null. The resulting exception is
            // swallowed, so the dialog keeps its default look. Because both steps share one try, a
            // failed title lookup also skips the divider.
            int titleId = resources.getIdentifier("alertTitle", "id", "android");
            TextView titleTextView = (TextView) dialog.findViewById(titleId);
            titleTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            int dividerId = resources.getIdentifier("titleDivider", "id", "android");
            View dividerView = dialog.findViewById(dividerId);
            dividerView.setBackgroundResource(R.color.colorWhite);
        } catch (Exception ignored) {
        }
    }

    public static AlertDialog showDialog(Context context, AlertDialog.Builder dialogBuilder) {
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        styleDialog(context, dialog);
        return dialog;
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        // A null context yields a null dialog instead of an exception, so callers must check the
        // result.
        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(R.string.msg_title).setMessage(message);
            return showDialog(context, dialogBuilder);
        } else {
            return null;
        }
    }
}
