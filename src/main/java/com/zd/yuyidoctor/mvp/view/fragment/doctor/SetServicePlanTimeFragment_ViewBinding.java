/*
 * Connects SetServicePlanTimeFragment's list, hint text and button to its fields and routes button
 * clicks through a debouncing listener to onViewClicked. Each lookup fails with a message naming
 * the field when the view is missing or of the wrong type. unbind() clears the three fields and
 * the listener, and a second call throws IllegalStateException.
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

public class SetServicePlanTimeFragment_ViewBinding implements Unbinder {
  private SetServicePlanTimeFragment target;

  private View btnView;

  public SetServicePlanTimeFragment_ViewBinding(final SetServicePlanTimeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_container, "field 'mRecycleView'", RecyclerView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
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
    SetServicePlanTimeFragment target = this.target;
    // The target is nulled first; that is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTv = null;
    target.mBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
