package com.zd.yuyidoctor.mvp.view.common;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

/**
 * Looks up R.id.toolbar as a Toolbar under the given source view and stores it in the
 * FragmentActivity's mToolbar. unbind later clears that field.
 */
public class FragmentActivity_ViewBinding implements Unbinder {
  private FragmentActivity target;

  public FragmentActivity_ViewBinding(FragmentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so any later unbind call throws
    // IllegalStateException.
    this.target = null;

    target.mToolbar = null;
  }
}
