/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up each required view by
 * id, stores the six widget fields on the activity and routes clicks on four views to
 * onViewClicked. It keeps its own references to those four clickable views so that unbind can
 * remove their listeners, then clears the activity's fields; unbind may run only once.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses it to refuse a second
   * call.
   */
  private ForgetPasswordActivity target;

  private View viewPwdHind;

  private View viewRefetchCode;

  private View viewConfirmModified;

  private View viewRoot;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
    // The eye icon is both a field and a click target, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_pwd_hind, "field 'mPwdHind' and method 'onViewClicked'");
    target.mPwdHind = Utils.castView(view, R.id.iv_pwd_hind, "field 'mPwdHind'", ImageView.class);
    viewPwdHind = view;
    // DebouncingOnClickListener drops extra clicks that land before the main thread runs its
    // re-enable post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'mPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_refetch_code, "method 'onViewClicked'");
    viewRefetchCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_modified, "method 'onViewClicked'");
    viewConfirmModified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // root_view has no field; only its click is bound, which lets background taps hide the
    // keyboard.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhone = null;
    target.mCode = null;
    target.mPwd = null;
    target.mPwdHind = null;
    target.mPwdConfirm = null;

    // Listeners are cleared so that these views no longer hold the anonymous listeners, which
    // reference the activity.
    viewPwdHind.setOnClickListener(null);
    viewPwdHind = null;
    viewRefetchCode.setOnClickListener(null);
    viewRefetchCode = null;
    viewConfirmModified.setOnClickListener(null);
    viewConfirmModified = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
