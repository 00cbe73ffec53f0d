// Stand-in for QMUI's QMUIDialog and its builders (dialog UI widget, not served here).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/** A plain dialog without a title bar; its content comes from one of the builders below. */
public class QMUIDialog extends Dialog {

    /**
     * Unlike QMUI, whose QMUIDialog(Context) applies the library's own dialog style, this stub
     * keeps the platform's default dialog theme and only removes the title bar.
     */
    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A dialog that shows a message. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage != null && mMessage.length() > 0) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(0, 0, 0, dp(12));
                parent.addView(message);
            }
        }
    }

    /** A dialog with one line of input. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        /** The input; callers restyle it by reflection under this field name, so it stays "o". */
        private EditText o;
        private String mPlaceholder;
        private int mInputType = InputType.TYPE_CLASS_TEXT;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            this.mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            this.mInputType = inputType;
            return this;
        }

        public EditText getEditText() {
            return o;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            o = new EditText(mContext);
            o.setHint(mPlaceholder);
            o.setInputType(mInputType);
            o.setSingleLine(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(12);
            parent.addView(o, lp);
        }
    }

    /** A single-choice list; the checked item is marked and a click reports its index. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.mItems = items;
            this.mListener = listener;
            return this;
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.mCheckedIndex = checkedIndex;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            RadioGroup group = new RadioGroup(mContext);
            group.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                RadioButton item = new RadioButton(mContext);
                item.setId(i + 1);
                item.setText(mItems[i]);
                item.setMinHeight(dp(48));
                group.addView(item, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                item.setOnClickListener(v -> {
                    mCheckedIndex = index;
                    if (mListener != null) {
                        mListener.onClick(dialog, index);
                    }
                });
            }
            if (mCheckedIndex >= 0 && mCheckedIndex < mItems.length) {
                group.check(mCheckedIndex + 1);
            }
            parent.addView(group);
        }
    }
}
