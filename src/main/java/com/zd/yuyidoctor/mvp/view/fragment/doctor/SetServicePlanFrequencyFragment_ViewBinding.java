/*
 * Connects SetServicePlanFrequencyFragment's list, text and button fields to views in its layout
 * and forwards button clicks to onViewClicked through a debouncing listener. Each view is looked
 * up as required and cast to its field's type. unbind clears the fields and the button listener,
 * and throws IllegalStateException if called again.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class SetServicePlanFrequencyFragment_ViewBinding implements Unbinder {
  private SetServicePlanFrequencyFragment target;

  /**
   * Kept so unbind can detach the button's click listener.
   */
  private View viewBtn;

  public SetServicePlanFrequencyFragment_ViewBinding(final SetServicePlanFrequencyFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_container, "field 'mRecycleView'", RecyclerView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetServicePlanFrequencyFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTv = null;
    target.mBtn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
