/*
 * Connects the fragment's views to its fields and routes button clicks to onViewClicked. The
 * constructor looks up each view by id, failing with a message that names the field when a view is
 * missing or of the wrong type, and puts a debouncing click listener on the button. unbind()
 * undoes this by clearing the fields and the listener, and it throws if called a second time.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class SetServicePlanPriceFragment_ViewBinding implements Unbinder {
  private SetServicePlanPriceFragment target;

  private View btnView;

  public SetServicePlanPriceFragment_ViewBinding(final SetServicePlanPriceFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFollowUpPrice = Utils.findRequiredViewAsType(source, R.id.follow_up_price, "field 'mFollowUpPrice'", SeparatedTextview.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn, "field 'mBtnSure'", Button.class);
    // Kept so that unbind() can detach the click listener after the target is cleared.
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetServicePlanPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowUpPrice = null;
    target.mEtPrice = null;
    target.mBtnSure = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
