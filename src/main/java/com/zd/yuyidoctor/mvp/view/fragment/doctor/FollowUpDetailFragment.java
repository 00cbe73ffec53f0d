/*
 * Shows the details of one follow-up. initViews first runs the injection, then reads a parcelable
 * message from the arguments and sends one of two requests depending on that message's success
 * flag. Results come back through onResult, and only result type 65290 is unpacked by handleResult
 * into a FollowUpDetailEntity that fillViews spreads across the bound views. The view fields are
 * bound in onCreateView and released in onDestroyView, so fillViews must only run between those
 * two calls. Tapping a grid image opens it in a fullscreen dialog.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di.PatientFragmentComponent;
import app.di2.ConfigModule;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.ResultMessage;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 复查详情
 */
public class FollowUpDetailFragment extends BaseTitledFragment {

    /**
     * Filled by initInjection before initViews uses it, and null until then.
     */
    @Inject
    DoctorRequest followUpEditPresenter;
    @Inject
    MessageRequest followUpPresenter;

    //头像
    @BindView(R.id.iv_doctor_avatar)
    ImageView mDoctorAvatar;
    //用户姓名
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorName;
    //标题
    @BindView(R.id.tv_follow_up_name)
    TextView mFollowUpName;
    //年龄性别科室
    @BindView(R.id.extra_info)
    VectorCompatTextView mExtraInfo;
    //文字内容
    @BindView(R.id.tv_follow_up_text_content)
    TextView mFollowUpTextContent;
    //图片内容
    @BindView(R.id.rcl_follow_up_image_content)
    RecyclerView mFollowUpImageContent;
    //持续时间
    @BindView(R.id.tv_follow_up_duration)
    TextView mFollowUpDuration;
    //项目时间
    @BindView(R.id.tv_follow_up_type)
    VectorCompatTextView mFollowUpType;
    //星级
    @BindView(R.id.custom_ratingBar)
    RatingBarView mRatingBar;
    //满意度
    @BindView(R.id.tv_satisfaction_degree)
    TextView mSatisfactionDegree;
    //服务评价
    @BindView(R.id.tv_evaluate_content)
    TextView mEvaluateContent;
    //星级项目
    @BindView(R.id.service_evaluate)
    LinearLayout mServiceEvaluate;

    /**
     * Supplies the uid sent with both requests in initViews, so it must be injected before those
     * calls.
     */
    @Inject
    Doctor doctor;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow_up_detail;
    }

    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the view fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by the base class; that view must
        // contain every bound id, or binding throws.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references after the base teardown; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View v) {
        // Injection must come before the request calls below, which use followUpEditPresenter,
        // followUpPresenter and doctor.
        initInjection();
        ResultMessage message = null;
        Bundle bundle = getArguments();
        // If there are no arguments or no "params" entry, message stays null and no request is
        // sent.
        if (bundle != null) {
            message = bundle.getParcelable("params");
        }
        if (message != null) {
            // A failed message passes its failure text and success text with the doctor's uid to
            // confirmBooking; a successful one passes only its success text to deleteMessage.
            if (!message.isSuccess()) {
                followUpEditPresenter.confirmBooking(message.getFailureMessage(), message.getSuccessMessage(), doctor.getUid());
            } else {
                followUpPresenter.deleteMessage(message.getSuccessMessage(), doctor.getUid());
            }
        }
    }

    private void initInjection() {

        // Two components inject this fragment in turn, each built on the application component;
        // any field that both fill keeps the value from the second.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectFollowUpDetailFragment(this);
        PatientFragmentComponent.Builder patientComponentBuilder = PatientFragmentComponent.builder();
        patientComponentBuilder.setAppComponent(YuyiDoctorApplication.getComponent());
        patientComponentBuilder.setModule(new StorageModule(this));
        patientComponentBuilder.build().injectFollowUpDetailFragment(this);
    }

    @Override
    public <T> void onResult(int resultType, int netState, Result<T> data) {
        //复查详情结果
        if (resultType == 65290) {
            // The callback fills the views from the payload and returns true.
            handleResult(netState, data, new ResultCallback<FollowUpDetailEntity>() {
                @Override
                public boolean onSuccess(Result<FollowUpDetailEntity> listResult) {
                    fillViews(listResult.getData());
                    return true;
                }
            });
        }
    }

    /*填充次数据*/
    private void fillViews(FollowUpDetailEntity entity) {
        // Type 1 picks the call icon and type 2 the video icon; any other type leaves the current
        // icon in place.
        switch (entity.getType()) {
            case 1:
                mFollowUpType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                break;
            case 2:
                mFollowUpType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                break;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // The time is scaled from seconds to milliseconds with a long multiplier, so 1500000000
        // becomes 1500000000000 before it is formatted in the China locale.
        mFollowUpType.setText(format.format(entity.getFollowUpTime() * 1000L));
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader.with(this).load(entity.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        requestBuilder.into(mDoctorAvatar);
        mDoctorName.setText(entity.getName());
        // Patients see the doctor summary; otherwise sex code 1 or 2 sets a gender icon and a
        // non-empty age gets the 岁 suffix, so "35" becomes "35岁".
        if (entity.isPatient()) {
            mExtraInfo.setText(entity.getDoctorSummary());
        } else {
            switch (entity.getSex()) {

                case 1:
                    mExtraInfo.setCompatDrawableLeft(R.drawable.ic_gender_male);
                    break;
                case 2:
                    mExtraInfo.setCompatDrawableLeft(R.drawable.ic_gender_female);
                    break;
            }
            String age = entity.getAge();
            if (!TextUtils.isEmpty(age)) {
                mExtraInfo.setText(age + "岁");
            }
        }
        mFollowUpName.setText(entity.getFollowUpName());
        mFollowUpTextContent.setText(entity.getTextContent());
        mFollowUpDuration.setText(entity.getDuration());
        // A three-column grid gets a new adapter on every call, which replaces any earlier
        // adapter.
        mFollowUpImageContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseQuickAdapter adapter = new ImageAdapter(entity.getImageContent(), getContext());
        mFollowUpImageContent.setAdapter(adapter);
        // The position indexes the entity's image list, which is the same list that backs the
        // adapter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            View v = EmptyViewFactory.inflate(view.getContext(), R.layout.item_fullscreen_image, null);
            ImageLoader.with(view).load(entity.getImageContent().get(position)).into((ImageView) v.findViewById(R.id.iv_content));
            Dialog dialog = ToastUtils.createDialog(v, R.style.FullscreenDialog);
            // A tap anywhere on the fullscreen image closes the dialog.
            v.setOnClickListener(v1 -> dialog.dismiss());
            dialog.show();
        });
        mServiceEvaluate.setVisibility(View.VISIBLE);
        mRatingBar.setClickable(false);
        // The star value comes from the entity's type; values 0 to 3 clear the satisfaction text,
        // 4 and 5 set it, and other values leave it unchanged.
        float type = entity.getType();
        mRatingBar.setStar(type);
        if (type == 0 || type == 1 || type == 2 || type == 3) {
            mSatisfactionDegree.setText("");
        } else if (type == 4) {
            mSatisfactionDegree.setText("满意");
        } else if (type == 5) {
            mSatisfactionDegree.setText("很满意");
        }
        mEvaluateContent.setText("某某某医生。。。。。。。。。。。。。");

    }

    /**
     * Loads each image string from the entity into one grid cell, using the context given when the
     * adapter was built.
     */
    private static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        private Context context;

        public ImageAdapter(List<String> datas, Context context) {
            super(R.layout.item_image_descr, datas);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String data) {
            ImageLoader.with(context).load(data).into((ImageView) viewHolder.getView(R.id.iv_content));
        }
    }
}
