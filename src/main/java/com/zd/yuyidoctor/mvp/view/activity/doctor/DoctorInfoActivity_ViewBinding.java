/*
 * Binds DoctorInfoActivity's six view fields and sends clicks on item1, item3 and item4 to
 * onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a second call is detected.
   */
  private DoctorInfoActivity target;

  /**
   * Kept so that unbind can remove the click listeners set here.
   */
  private View item1View;
  private View item3View;
  private View item4View;

  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item1, "method 'onViewClicked'");
    item1View = view;
    // DebouncingOnClickListener drops a second click that arrives before its re-enable is posted
    // back, so a quick double tap runs onViewClicked once and does not open two dialogs or
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'onViewClicked'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'onViewClicked'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mSex = null;
    target.mBirthday = null;
    target.mVersion = null;

    // Removing the listeners means the views no longer hold the target activity.
    item1View.setOnClickListener(null);
    item1View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
  }
}
