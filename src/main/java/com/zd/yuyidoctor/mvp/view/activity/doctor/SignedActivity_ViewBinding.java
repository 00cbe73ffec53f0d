/*
 * Binds SignedActivity's toolbar and RefreshRecycleView by id, failing if either is absent. Unbind
 * nulls both fields after clearing its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class SignedActivity_ViewBinding implements Unbinder {
  private SignedActivity target;

  public SignedActivity_ViewBinding(SignedActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    SignedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are set in the constructor, so unbind has only fields to clear.
    target.mToolbar = null;
    target.mRefreshRecycleView = null;
  }
}
