/*
 * Binds SummaryActivity's toolbar and four EditTexts by id and attaches a debouncing click
 * listener to the save view, which calls onViewClicked with no argument. The activity keeps no
 * field for the save view. This class holds it in saveView so that unbind can detach the listener
 * after nulling the activity's fields.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View saveView;

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpecialtyInput = Utils.findRequiredViewAsType(source, R.id.specialty_input, "field 'mSpecialtyInput'", EditText.class);
    target.mExperienceInput = Utils.findRequiredViewAsType(source, R.id.experience_input, "field 'mExperienceInput'", EditText.class);
    target.mQualificationsInput = Utils.findRequiredViewAsType(source, R.id.qualifications_input, "field 'mQualificationsInput'", EditText.class);
    target.mHonorInput = Utils.findRequiredViewAsType(source, R.id.honor_input, "field 'mHonorInput'", EditText.class);
    // Looked up only to receive clicks; a missing id fails with the description that names the
    // method.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryActivity target = this.target;
    // Target is cleared before the fields, so calling unbind twice throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSpecialtyInput = null;
    target.mExperienceInput = null;
    target.mQualificationsInput = null;
    target.mHonorInput = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
