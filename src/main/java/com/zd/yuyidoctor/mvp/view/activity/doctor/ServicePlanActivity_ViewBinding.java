/*
 * Connects a ServicePlanActivity to its layout. The constructor finds the toolbar, three clickable
 * price rows, two further text rows and a RecyclerView by id, stores them in the activity's
 * fields, and routes clicks on the price rows to onViewClicked. The three clickable views are also
 * kept here so that unbind can detach their listeners after it clears the activity's fields.
 * Unbind can succeed only once per binding.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class ServicePlanActivity_ViewBinding implements Unbinder {
  private ServicePlanActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field for the same view
   * is nulled separately.
   */
  private View callPriceView;

  private View videoPriceView;

  private View followUpPriceView;

  public ServicePlanActivity_ViewBinding(final ServicePlanActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The lookup fails with the given description if the id is missing; the view is then cast to
    // SeparatedTextview for the field.
    view = Utils.findRequiredView(source, R.id.call_price, "field 'mCallPrice' and method 'onViewClicked'");
    target.mCallPrice = Utils.castView(view, R.id.call_price, "field 'mCallPrice'", SeparatedTextview.class);
    callPriceView = view;
    // All three price rows share one handler, onViewClicked, which receives the clicked view so it
    // can tell the rows apart by id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_price, "field 'mVideoPrice' and method 'onViewClicked'");
    target.mVideoPrice = Utils.castView(view, R.id.video_price, "field 'mVideoPrice'", SeparatedTextview.class);
    videoPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_up_price, "field 'mFollowUpPrice' and method 'onViewClicked'");
    target.mFollowUpPrice = Utils.castView(view, R.id.follow_up_price, "field 'mFollowUpPrice'", SeparatedTextview.class);
    followUpPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views only fill fields and get no listener, so unbind has nothing to detach for
    // them.
    target.mFollowUpFreq = Utils.findRequiredViewAsType(source, R.id.follow_up_freq, "field 'mFollowUpFreq'", SeparatedTextview.class);
    target.mServiceTile = Utils.findRequiredViewAsType(source, R.id.service_tile, "field 'mServiceTile'", SeparatedTextview.class);
    target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.service_container, "field 'mServiceContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServicePlanActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCallPrice = null;
    target.mVideoPrice = null;
    target.mFollowUpPrice = null;
    target.mFollowUpFreq = null;
    target.mServiceTile = null;
    target.mServiceContainer = null;

    callPriceView.setOnClickListener(null);
    callPriceView = null;
    videoPriceView.setOnClickListener(null);
    videoPriceView = null;
    followUpPriceView.setOnClickListener(null);
    followUpPriceView = null;
  }
}
