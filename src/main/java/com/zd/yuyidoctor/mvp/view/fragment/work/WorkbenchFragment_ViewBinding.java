/*
 * Finds WorkbenchFragment's tab layout and view pager in the root view when constructed, and
 * clears both fields on unbind.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the layout or has the wrong type.
    target.mWorkbenchTab = Utils.findRequiredViewAsType(source, R.id.workbench_tab, "field 'mWorkbenchTab'", TabLayout.class);
    target.mWorkbenchContainer = Utils.findRequiredViewAsType(source, R.id.workbench_container_vp, "field 'mWorkbenchContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A second unbind call fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkbenchTab = null;
    target.mWorkbenchContainer = null;
  }
}
