/*
 * Binds QualificationCardActivity's view fields to the views with matching ids under a source
 * view, and clears those fields again on unbind.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class QualificationCardActivity_ViewBinding implements Unbinder {
  private QualificationCardActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested type,
   * and the message names the field.
   */
  public QualificationCardActivity_ViewBinding(QualificationCardActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", SeparatedTextview.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.department, "field 'mDepartment'", SeparatedTextview.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", SeparatedTextview.class);
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", RecyclerView.class);
  }

  /**
   * A second unbind throws because target is nulled on the first call; nulling the fields drops
   * the activity's references to the views.
   */
  @Override
  public void unbind() {
    QualificationCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mDepartment = null;
    target.mTitle = null;
    target.mCardContainer = null;
  }
}
