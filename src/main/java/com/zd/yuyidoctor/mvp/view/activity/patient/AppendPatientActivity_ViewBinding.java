/*
 * Connects the activity's views and share click at construction and disconnects them in unbind.
 * The constructor looks up the toolbar, QR image, page and share button in the source view and
 * throws if any is missing. It keeps the share view so unbind can remove its listener later.
 * unbind may run once, because a second call finds the target already cleared and throws.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class AppendPatientActivity_ViewBinding implements Unbinder {
    private AppendPatientActivity target;

    private View shareView;

    public AppendPatientActivity_ViewBinding(final AppendPatientActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcode'", ImageView.class);
        target.mPage = Utils.findRequiredView(source, R.id.page, "field 'mPage'");
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        shareView = view;
        // The debouncing listener forwards clicks to onViewClicked, so rapid repeated taps do not
        // start several shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AppendPatientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mQrcode = null;
        target.mPage = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
