/*
 * Connects the fragment's four view fields to the views in the inflated layout, failing at once if
 * a view is missing or has the wrong type. Clicks on the withdrawal button are routed to
 * onViewClicked through a debouncing listener. unbind clears the fields and that listener. A
 * second call to unbind throws IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class WithDrawalsFragment_ViewBinding implements Unbinder {
  private WithDrawalsFragment target;

  private View withDrawalsBtnView;

  public WithDrawalsFragment_ViewBinding(final WithDrawalsFragment target, View source) {
    this.target = target;

    View view;
    target.mAlipayAccount = Utils.findRequiredViewAsType(source, R.id.alipay_account, "field 'mAlipayAccount'", VectorCompatTextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", EditText.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.with_drawals_btn, "field 'mWithDrawalsBtn' and method 'onViewClicked'");
    target.mWithDrawalsBtn = Utils.castView(view, R.id.with_drawals_btn, "field 'mWithDrawalsBtn'", Button.class);
    // Kept separately so unbind can still remove the click listener after the fragment's field has
    // been cleared.
    withDrawalsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawalsFragment target = this.target;
    // Clearing target marks this binding as released, so a later call takes this branch and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipayAccount = null;
    target.mAmount = null;
    target.mBalance = null;
    target.mWithDrawalsBtn = null;

    withDrawalsBtnView.setOnClickListener(null);
    withDrawalsBtnView = null;
  }
}
