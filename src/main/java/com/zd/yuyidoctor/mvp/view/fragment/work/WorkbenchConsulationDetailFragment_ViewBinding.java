/*
 * Binds the detail fragment's fields to the views of a given layout and routes reply button clicks
 * to onViewClicked. The constructor finds each required view by id and casts it to its field's
 * type. unbind undoes all of it and may run only once per binding.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class WorkbenchConsulationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private WorkbenchConsulationDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener after the field itself has been nulled.
   */
  private View replyBtnView;

  public WorkbenchConsulationDetailFragment_ViewBinding(
      final WorkbenchConsulationDetailFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at once, and the quoted text names the
    // field in the message.
    target.mConsulationType =
        Utils.findRequiredViewAsType(
            source, R.id.consulation_type, "field 'mConsulationType'", VectorCompatTextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSexAge =
        Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'mSexAge'", VectorCompatTextView.class);
    target.mTextContent =
        Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mPictureContent =
        Utils.findRequiredViewAsType(
            source, R.id.picture_content, "field 'mPictureContent'", RecyclerView.class);
    target.mExpiration =
        Utils.findRequiredViewAsType(source, R.id.expiration, "field 'mExpiration'", SeparatedTextview.class);
    // The button is found and cast in two steps because the plain view is also stored and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.reply_btn, "field 'mReplyBtn' and method 'onViewClicked'");
    target.mReplyBtn = Utils.castView(view, R.id.reply_btn, "field 'mReplyBtn'", Button.class);
    replyBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has moved
    // on from the previous one.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked();
          }
        });
    target.mRatingBar =
        Utils.findRequiredViewAsType(source, R.id.custom_ratingBar, "field 'mRatingBar'", RatingBarView.class);
    target.mSatisfactionDegree =
        Utils.findRequiredViewAsType(
            source, R.id.tv_satisfaction_degree, "field 'mSatisfactionDegree'", TextView.class);
    target.mEvaluateContent =
        Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mEvaluateContent'", TextView.class);
    target.mServiceEvaluate =
        Utils.findRequiredViewAsType(source, R.id.service_evaluate, "field 'mServiceEvaluate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkbenchConsulationDetailFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsulationType = null;
    target.mAvatar = null;
    target.mName = null;
    target.mSexAge = null;
    target.mTextContent = null;
    target.mPictureContent = null;
    target.mExpiration = null;
    target.mReplyBtn = null;
    target.mRatingBar = null;
    target.mSatisfactionDegree = null;
    target.mEvaluateContent = null;
    target.mServiceEvaluate = null;

    // Removing the listener stops the button from calling into the fragment after release.
    replyBtnView.setOnClickListener(null);
    replyBtnView = null;
  }
}
