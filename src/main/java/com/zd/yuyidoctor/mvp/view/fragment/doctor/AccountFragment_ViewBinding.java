/*
 * Wires AccountFragment's account label and its two buttons to the layout. Both buttons get
 * debouncing listeners that call the same onViewClicked with the clicked view, and the fragment
 * switches on its id. unbind nulls target first, so a second call throws IllegalStateException,
 * then clears the label field and detaches both listeners.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    /**
     * Held only so unbind can detach the listeners.
     */
    private View billView;
    private View reflectView;

    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is absent or the view is not a TextView.
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bill, "method 'onViewClicked'");
        billView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view through lets onViewClicked tell the bill button from
                // the reflect button by id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reflect, "method 'onViewClicked'");
        reflectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccount = null;

        billView.setOnClickListener(null);
        billView = null;
        reflectView.setOnClickListener(null);
        reflectView = null;
    }
}
