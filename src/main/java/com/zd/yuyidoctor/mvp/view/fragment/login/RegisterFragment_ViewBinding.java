/*
 * Connects RegisterFragment to its inflated layout. The constructor assigns the two password
 * fields and the eye icon. It routes clicks on the eye icon, register button, protocol link and
 * root view to onViewClicked through debouncing listeners. Each clickable view is remembered so
 * unbind can detach its listener. unbind nulls the fragment's view fields and is allowed only
 * once.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    private View registerView;
    private View rootView;
    private View pwdHindView;
    private View serviceProtoView;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // etPwd is a field only, so it is found and cast in one call and gets no listener.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // The eye icon is both a field and a click target, so it is looked up once, cast into the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_pwd_hind, "field 'ivPwdHind' and method 'onViewClicked'");
        target.ivPwdHind = Utils.castView(view, R.id.iv_pwd_hind, "field 'ivPwdHind'", ImageView.class);
        pwdHindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_proto, "method 'onViewClicked'");
        serviceProtoView = view;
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
        RegisterFragment target = this.target;
        // Throws on a second call, since the first nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.ivPwdHind = null;
        target.etPwdConfirm = null;

        pwdHindView.setOnClickListener(null);
        pwdHindView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        serviceProtoView.setOnClickListener(null);
        serviceProtoView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
