/*
 * Connects BindAlipayFragment to its layout. The constructor finds the account field and the bind
 * button, assigns both to the fragment and routes button clicks to onViewClicked through a
 * debouncing listener. unbind sets target to null first, so a repeated call throws
 * IllegalStateException instead of clearing twice.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class BindAlipayFragment_ViewBinding implements Unbinder {
    private BindAlipayFragment target;

    private View bindBtnView;

    public BindAlipayFragment_ViewBinding(final BindAlipayFragment target, View source) {
        this.target = target;

        View view;
        target.mAlipayAccount = Utils.findRequiredViewAsType(source, R.id.alipay_account, "field 'mAlipayAccount'", EditText.class);
        // A single lookup serves two purposes: the plain View gets the listener, and the cast copy
        // fills mBindBtn.
        view = Utils.findRequiredView(source, R.id.bind_btn, "field 'mBindBtn' and method 'onViewClicked'");
        target.mBindBtn = Utils.castView(view, R.id.bind_btn, "field 'mBindBtn'", Button.class);
        bindBtnView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap sends one bind request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BindAlipayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlipayAccount = null;
        target.mBindBtn = null;

        // Detaching the listener keeps the button from holding the anonymous listener, which
        // references target.
        bindBtnView.setOnClickListener(null);
        bindBtnView = null;
    }
}
