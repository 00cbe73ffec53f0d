/*
 * Binds LevelActivity's seven view fields from the source view and clears them on unbind, which
 * may run only once per binding.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyidoctor.mvp.view.widget.SaundProgressBar;

public class LevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; nulling it first makes a repeated unbind throw.
   */
  private LevelActivity target;

  public LevelActivity_ViewBinding(LevelActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, with
    // the field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'mDoctorName'", TextView.class);
    target.mTotalIntegralNum = Utils.findRequiredViewAsType(source, R.id.total_integral_num, "field 'mTotalIntegralNum'", TextView.class);
    target.mGetIntegralNum = Utils.findRequiredViewAsType(source, R.id.get_integral_num, "field 'mGetIntegralNum'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RefreshRecycleView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", SaundProgressBar.class);
  }

  @Override
  public void unbind() {
    LevelActivity target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to the released views.
    target.mToolbar = null;
    target.mDoctorAvatar = null;
    target.mDoctorName = null;
    target.mTotalIntegralNum = null;
    target.mGetIntegralNum = null;
    target.mContainer = null;
    target.mProgressBar = null;
  }
}
