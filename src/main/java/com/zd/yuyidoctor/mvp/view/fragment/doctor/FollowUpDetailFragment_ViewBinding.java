/*
 * Binds each view field of FollowUpDetailFragment to its layout view by id, and clears those
 * fields again. The constructor looks up all twelve ids in the source view and stops at the first
 * view that is missing or has the wrong type. unbind nulls the same fields once and rejects a
 * second call. FollowUpDetailFragment.onCreateView gets this binding through ButterKnife.bind and
 * keeps it as its Unbinder until onDestroyView.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class FollowUpDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks bindings that are already
   * cleared.
   */
  private FollowUpDetailFragment target;

  public FollowUpDetailFragment_ViewBinding(FollowUpDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent or the
    // view has another type; fields looked up before the failing one stay assigned.
    target.mFollowUpType = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_type, "field 'mFollowUpType'", VectorCompatTextView.class);
    target.mDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatar'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorName'", TextView.class);
    target.mFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_name, "field 'mFollowUpName'", TextView.class);
    target.mExtraInfo = Utils.findRequiredViewAsType(source, R.id.extra_info, "field 'mExtraInfo'", VectorCompatTextView.class);
    target.mFollowUpTextContent = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_text_content, "field 'mFollowUpTextContent'", TextView.class);
    target.mFollowUpImageContent = Utils.findRequiredViewAsType(source, R.id.rcl_follow_up_image_content, "field 'mFollowUpImageContent'", RecyclerView.class);
    target.mFollowUpDuration = Utils.findRequiredViewAsType(source, R.id.tv_follow_up_duration, "field 'mFollowUpDuration'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.custom_ratingBar, "field 'mRatingBar'", RatingBarView.class);
    target.mSatisfactionDegree = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction_degree, "field 'mSatisfactionDegree'", TextView.class);
    target.mEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mEvaluateContent'", TextView.class);
    target.mServiceEvaluate = Utils.findRequiredViewAsType(source, R.id.service_evaluate, "field 'mServiceEvaluate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowUpDetailFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    // Dropping the references lets the destroyed view hierarchy be released while the fragment
    // object lives on.
    target.mFollowUpType = null;
    target.mDoctorAvatar = null;
    target.mDoctorName = null;
    target.mFollowUpName = null;
    target.mExtraInfo = null;
    target.mFollowUpTextContent = null;
    target.mFollowUpImageContent = null;
    target.mFollowUpDuration = null;
    target.mRatingBar = null;
    target.mSatisfactionDegree = null;
    target.mEvaluateContent = null;
    target.mServiceEvaluate = null;
  }
}
