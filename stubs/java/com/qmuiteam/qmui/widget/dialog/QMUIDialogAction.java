// Stand-in for QMUI's QMUIDialogAction (dialog UI widget, not served here).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/** One action button of a QMUIDialog. Its Button exists once the dialog has been created. */
public class QMUIDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final int iconRes;
    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;
    private Button button;

    public QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    int getActionProp() {
        return prop;
    }

    /** The button built for this action, or null before the dialog is created. */
    public Button getButton() {
        return button;
    }

    /** Builds this action's button; a click calls the listener with the dialog and this action's index. */
    Button buildActionView(Context context, final QMUIDialog dialog, final int index) {
        button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setAllCaps(false);
        if (iconRes != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (prop == ACTION_PROP_NEGATIVE) {
            button.setTextColor(Color.GRAY);
        }
        button.setOnClickListener(v -> {
            if (listener != null && button.isEnabled()) {
                listener.onClick(dialog, index);
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
