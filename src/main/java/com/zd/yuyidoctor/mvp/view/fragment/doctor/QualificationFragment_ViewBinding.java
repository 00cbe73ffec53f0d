/*
 * Connects QualificationFragment to its layout: it looks up the name, department, profession and
 * authentication views, stores the first three in the fragment's fields, and routes clicks on all
 * four through DebouncingOnClickListener to onViewClicked, which tells them apart by view id. Each
 * view is also kept here so unbind can remove its click listener. Lookups throw if a required view
 * is missing or has the wrong type.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class QualificationFragment_ViewBinding implements Unbinder {
  private QualificationFragment target;

  /**
   * Kept only so unbind can detach the click listeners later; authenticationView has no fragment
   * field because the fragment only needs its clicks.
   */
  private View nameView;
  private View departmentView;
  private View professionView;
  private View authenticationView;

  @UiThread
  public QualificationFragment_ViewBinding(QualificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", SeparatedTextview.class);
    nameView = view;
    // Passes the clicked view itself so onViewClicked can switch on its id; the debouncing
    // listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department, "field 'mDepartment' and method 'onViewClicked'");
    target.mDepartment = Utils.castView(view, R.id.department, "field 'mDepartment'", SeparatedTextview.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession, "field 'mProfession' and method 'onViewClicked'");
    target.mProfession = Utils.castView(view, R.id.profession, "field 'mProfession'", SeparatedTextview.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authentication, "method 'onViewClicked'");
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationFragment target = this.target;
    // Unbinding twice is an error: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDepartment = null;
    target.mProfession = null;

    // Listeners are removed before the references are dropped, so clicks after unbind no longer
    // reach the fragment.
    nameView.setOnClickListener(null);
    nameView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    authenticationView.setOnClickListener(null);
    authenticationView = null;
  }
}
