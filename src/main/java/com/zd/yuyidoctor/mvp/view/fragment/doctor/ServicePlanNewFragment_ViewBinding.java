/*
 * Connects ServicePlanNewFragment's fields to views in its layout and forwards clicks on both
 * price rows to onViewClicked through a debouncing listener. The constructor looks up each
 * required view and casts it to the field's type. unbind clears the fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class ServicePlanNewFragment_ViewBinding implements Unbinder {
  private ServicePlanNewFragment target;

  /**
   * Kept so unbind can remove the click listener from the call price row.
   */
  private View viewCallPrice;

  /**
   * Kept so unbind can remove the click listener from the video price row.
   */
  private View viewVideoPrice;

  public ServicePlanNewFragment_ViewBinding(final ServicePlanNewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.call_price, "field 'mCallPrice' and method 'onViewClicked'");
    target.mCallPrice = Utils.castView(view, R.id.call_price, "field 'mCallPrice'", SeparatedTextview.class);
    viewCallPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_price, "field 'mVideoPrice' and method 'onViewClicked'");
    target.mVideoPrice = Utils.castView(view, R.id.video_price, "field 'mVideoPrice'", SeparatedTextview.class);
    viewVideoPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.service_container, "field 'mServiceContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServicePlanNewFragment target = this.target;
    // this.target is nulled just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallPrice = null;
    target.mVideoPrice = null;
    target.mServiceContainer = null;

    viewCallPrice.setOnClickListener(null);
    viewCallPrice = null;
    viewVideoPrice.setOnClickListener(null);
    viewVideoPrice = null;
  }
}
