/*
 * Connects FetchCodeFragment to its inflated layout. The constructor finds each view by id and
 * assigns the phone, code and refetchCode fields. It routes clicks on the refetch button, register
 * button and root view to onViewClicked through debouncing listeners. The views that carry
 * listeners are remembered so unbind can detach them. unbind may be called only once; it clears
 * the fragment's view fields so the fragment no longer holds the old layout.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class FetchCodeFragment_ViewBinding implements Unbinder {
    private FetchCodeFragment target;

    private View refetchCodeView;
    private View entryRegisterView;
    private View rootView;

    public FetchCodeFragment_ViewBinding(final FetchCodeFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing; the quoted text names the field or method
        // in that error.
        target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_refetch_code, "field 'refetchCode' and method 'onViewClicked'");
        // The refetch button is both a field and a click target, so the same view is cast into the
        // field and also given a listener.
        target.refetchCode = Utils.castView(view, R.id.btn_refetch_code, "field 'refetchCode'", TextView.class);
        refetchCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view has no field; it is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_entry_register, "method 'onViewClicked'");
        entryRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FetchCodeFragment target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.code = null;
        target.refetchCode = null;

        refetchCodeView.setOnClickListener(null);
        refetchCodeView = null;
        entryRegisterView.setOnClickListener(null);
        entryRegisterView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
