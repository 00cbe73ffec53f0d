/*
 * Connects FollowUpInputFragment's annotated view fields and click handler to views in its layout,
 * and releases them again. The constructor looks up each required view, which ButterKnife reports
 * as an error when the id is absent. It routes clicks on the save button and the root view to
 * onViewClicked. unbind may be called once, and it clears the fragment's view fields and both
 * listeners.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class FollowUpInputFragment_ViewBinding implements Unbinder {
  private FollowUpInputFragment target;

  private View saveBtnView;
  private View rootView;

  public FollowUpInputFragment_ViewBinding(final FollowUpInputFragment target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'mSexAge'", VectorCompatTextView.class);
    target.mHealthPlanName = Utils.findRequiredViewAsType(source, R.id.health_plan_name, "field 'mHealthPlanName'", SeparatedTextview.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", EditText.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", RecyclerView.class);
    View view;
    // The save button is both a field and a click target, so it is looked up once and then cast;
    // the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, and both listeners
    // pass the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The root view has no field; its reference is kept only for clearing the listener.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FollowUpInputFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mSexAge = null;
    target.mHealthPlanName = null;
    target.mTextContent = null;
    target.mImageContent = null;
    target.mSaveBtn = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
