/*
 * Connects QualificationUploadFragment to its layout: it assigns the grid's RecyclerView to
 * mQualificationCotainer and forwards debounced clicks on the upload button to onViewClicked,
 * which takes no view argument. unbind clears the field and removes the click listener, and the
 * upload view is kept here solely for that removal. Missing views make the lookups throw.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class QualificationUploadFragment_ViewBinding implements Unbinder {
  private QualificationUploadFragment target;

  private View uploadView;

  @UiThread
  public QualificationUploadFragment_ViewBinding(QualificationUploadFragment target,
      View source) {
    this.target = target;

    target.mQualificationCotainer = Utils.findRequiredViewAsType(source, R.id.qualification_cotainer, "field 'mQualificationCotainer'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upload, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationUploadFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQualificationCotainer = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
