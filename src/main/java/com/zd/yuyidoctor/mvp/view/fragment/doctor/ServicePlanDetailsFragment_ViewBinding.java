/*
 * Binds ServicePlanDetailsFragment's six view fields by id and wires three of those views to its
 * onViewClicked handler. For each clickable row the view is found once, cast into the field and
 * kept in a private field, then given a DebouncingOnClickListener that forwards the clicked view.
 * The debouncing listener from ButterKnife suppresses rapid repeated clicks. unbind nulls every
 * field on the fragment, removes the three listeners and drops the kept views, and clearing target
 * first makes a second unbind throw IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class ServicePlanDetailsFragment_ViewBinding implements Unbinder {
  private ServicePlanDetailsFragment target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View followUpFreqView;

  private View followUpPriceView;

  private View serviceTileView;

  /**
   * target is final so the anonymous listeners can call onViewClicked on it.
   */
  public ServicePlanDetailsFragment_ViewBinding(final ServicePlanDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mStOpen = Utils.findRequiredViewAsType(source, R.id.open_switch, "field 'mStOpen'", Switch.class);
    // Found as a plain view first because the same view serves as both the typed field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.follow_up_freq, "field 'mFollowUpFreq' and method 'onViewClicked'");
    target.mFollowUpFreq = Utils.castView(view, R.id.follow_up_freq, "field 'mFollowUpFreq'", SeparatedTextview.class);
    followUpFreqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_up_price, "field 'mFollowUpPrice' and method 'onViewClicked'");
    target.mFollowUpPrice = Utils.castView(view, R.id.follow_up_price, "field 'mFollowUpPrice'", SeparatedTextview.class);
    followUpPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tile, "field 'mServiceTile' and method 'onViewClicked'");
    target.mServiceTile = Utils.castView(view, R.id.service_tile, "field 'mServiceTile'", SeparatedTextview.class);
    serviceTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCLType = Utils.findRequiredViewAsType(source, R.id.cl_type, "field 'mCLType'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServicePlanDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mStOpen = null;
    target.mFollowUpFreq = null;
    target.mFollowUpPrice = null;
    target.mServiceTile = null;
    target.mCLType = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    followUpFreqView.setOnClickListener(null);
    followUpFreqView = null;
    followUpPriceView.setOnClickListener(null);
    followUpPriceView = null;
    serviceTileView.setOnClickListener(null);
    serviceTileView = null;
  }
}
