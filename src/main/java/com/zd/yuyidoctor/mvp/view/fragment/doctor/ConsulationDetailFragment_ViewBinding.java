/*
 * Connects the fragment's Butter Knife fields to views. The constructor looks up each id in the
 * given root and casts it to the field's type, and unbind sets the same fields back to null. Every
 * lookup is required, so a missing view, or one of the wrong type, fails during construction with
 * the quoted field name in the error. The binding holds its target only until unbind, which can
 * run once.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

public class ConsulationDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private ConsulationDetailFragment target;

    public ConsulationDetailFragment_ViewBinding(ConsulationDetailFragment target, View source) {
        this.target = target;

        // Each id must exist in source and match the declared class; the string names the field in
        // the failure message.
        target.mConsulationType = Utils.findRequiredViewAsType(source, R.id.iv_consulation_type, "field 'mConsulationType'", VectorCompatTextView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserSexAge = Utils.findRequiredViewAsType(source, R.id.tv_user_sex_age, "field 'mUserSexAge'", VectorCompatTextView.class);
        target.mConsulationTextContent = Utils.findRequiredViewAsType(source, R.id.tv_consulation_text_content, "field 'mConsulationTextContent'", TextView.class);
        target.mConsulationPictureContent = Utils.findRequiredViewAsType(source, R.id.rcl_consulation_picture_content, "field 'mConsulationPictureContent'", RecyclerView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", SeparatedTextview.class);
        target.mCancelConsulationBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel_consulation, "field 'mCancelConsulationBtn'", Button.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.custom_ratingBar, "field 'mRatingBar'", RatingBarView.class);
        target.mSatisfactionDegree = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction_degree, "field 'mSatisfactionDegree'", TextView.class);
        target.mEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mEvaluateContent'", TextView.class);
        target.mServiceEvaluate = Utils.findRequiredViewAsType(source, R.id.service_evaluate, "field 'mServiceEvaluate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConsulationDetailFragment target = this.target;
        // A second call finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding drops its own reference to the fragment.
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be garbage-collected while the
        // fragment instance itself lives on.
        target.mConsulationType = null;
        target.mUserAvatar = null;
        target.mUserName = null;
        target.mUserSexAge = null;
        target.mConsulationTextContent = null;
        target.mConsulationPictureContent = null;
        target.mDuration = null;
        target.mCancelConsulationBtn = null;
        target.mRatingBar = null;
        target.mSatisfactionDegree = null;
        target.mEvaluateContent = null;
        target.mServiceEvaluate = null;
    }
}
