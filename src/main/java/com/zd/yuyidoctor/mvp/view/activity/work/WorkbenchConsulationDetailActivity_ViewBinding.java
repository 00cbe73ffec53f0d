/*
 * Butter Knife binding for the consultation detail activity: after the superclass binds its own
 * views, the constructor finds the required jump_patient_archive view, stores it in the activity's
 * field and routes debounced clicks to onViewClicked. unbind undoes this in reverse order,
 * clearing this class's field and listener before the superclass unbinds.
 */
package com.zd.yuyidoctor.mvp.view.activity.work;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity_ViewBinding;

public class WorkbenchConsulationDetailActivity_ViewBinding extends FragmentActivity_ViewBinding {
  private WorkbenchConsulationDetailActivity target;

  private View jumpPatientArchiveView;

  public WorkbenchConsulationDetailActivity_ViewBinding(final WorkbenchConsulationDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.jump_patient_archive, "field 'mJump2PatientArchives' and method 'onViewClicked'");
    target.mJump2PatientArchives = Utils.castView(view, R.id.jump_patient_archive, "field 'mJump2PatientArchives'", ImageView.class);
    jumpPatientArchiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkbenchConsulationDetailActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJump2PatientArchives = null;

    jumpPatientArchiveView.setOnClickListener(null);
    jumpPatientArchiveView = null;

    super.unbind();
  }
}
