/*
 * Binds the fragment's container view to its mContainer field and clears that field again on
 * unbind.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class PatientArchivesFragment_ViewBinding implements Unbinder {
  private PatientArchivesFragment target;

  public PatientArchivesFragment_ViewBinding(PatientArchivesFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RefreshRecycleView with id container.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RefreshRecycleView.class);
  }

  @Override
  public void unbind() {
    PatientArchivesFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
