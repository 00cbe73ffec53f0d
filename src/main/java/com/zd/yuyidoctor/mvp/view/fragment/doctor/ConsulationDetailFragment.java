/*
 * Shows one consultation's details to a doctor: the consultation type and time, the patient's
 * avatar, name, sex and age, text and picture content, duration and a read-only service rating.
 * When the view is set up, it injects its dependencies. It then reads the ResultMessage passed
 * under the "params" argument and either cancels a booking or queries unread messages. onResult
 * handles three request codes: one fills in the elapsed duration, one shows an expiry dialog that
 * closes the host activity, and one renders the full detail through showDetail. Butter Knife binds
 * the views in onCreateView and clears them in onDestroyView.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zd.repository.entity.doctor.ConsulationDetailEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.ResultMessage;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 患者详情页：图文咨询、语音、视频
 *
 * 补充 医生评价
 */
public class ConsulationDetailFragment extends BaseTitledFragment{

    /**
     * Injected by initComponents and used only to cancel a booking when the incoming ResultMessage
     * reports failure.
     */
    @Inject
    DoctorRequest consulationModel;

    /**
     * Injected, and asked for unread messages when the incoming ResultMessage reports success.
     */
    @Inject
    MessageRequest consulationPresenter;

    /**
     * Injected doctor whose uid is passed with whichever request initViews sends.
     */
    @Inject
    Doctor doctor;

    @BindView(R.id.iv_consulation_type)
    VectorCompatTextView mConsulationType;

    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;

    @BindView(R.id.tv_user_name)
    TextView mUserName;

    @BindView(R.id.tv_user_sex_age)
    VectorCompatTextView mUserSexAge;

    @BindView(R.id.tv_consulation_text_content)
    TextView mConsulationTextContent;

    @BindView(R.id.rcl_consulation_picture_content)
    RecyclerView mConsulationPictureContent;

    /**
     * Receives both the formatted elapsed time through setText and the entity's duration through
     * setSecondText.
     */
    @BindView(R.id.tv_duration)
    SeparatedTextview mDuration;

    @BindView(R.id.btn_cancel_consulation)
    Button mCancelConsulationBtn;

    /** 服务评价模块*/
    @BindView(R.id.custom_ratingBar)
    RatingBarView mRatingBar;

    @BindView(R.id.tv_satisfaction_degree)
    TextView mSatisfactionDegree;

    @BindView(R.id.tv_evaluate_content)
    TextView mEvaluateContent;

    /**
     * Container for the rating section; showDetail makes it visible once detail data is rendered.
     */
    @BindView(R.id.service_evaluate)
    LinearLayout mServiceEvaluate;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding the same binding a second time
     * throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consulation_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because the views are looked up inside the
        // inflated root; every bound view is required, so a missing id fails here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so nothing may touch those views after this point.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        // Injection has to come first because the branches below dereference consulationModel,
        // consulationPresenter and doctor.
        initComponents();
        Bundle arguments = getArguments();
        ResultMessage resultMessage = null;
        if (arguments != null) {
            resultMessage = arguments.getParcelable("params");
        }
        // With no arguments or no "params" entry, no request is sent and the screen keeps its
        // layout defaults.
        if (resultMessage != null) {
            if (!resultMessage.isSuccess()) {
                // A failed result passes both its failure and success messages, together with the
                // doctor's uid.
                consulationModel.cancelBooking(resultMessage.getFailureMessage(), resultMessage.getSuccessMessage(), doctor.getUid());
            } else {
                consulationPresenter.queryUnread(resultMessage.getSuccessMessage(), doctor.getUid());
            }
        }
    }

    @Override
    public <T> void onResult(int requestCode, int actionId, Result<T> result) {
        switch (requestCode) {
            case 4353:
                // The payload is an elapsed time in seconds.
                handleResult(actionId, result, new ResultCallback<Long>() {
                    @Override
                    public boolean onSuccess(Result<Long> result) {
                        Long timeInSecond = result.getData();
                        // Splits the seconds into h:m:s without zero padding; for example, 3725
                        // gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:5".
                        int hour = (int) (timeInSecond / 3600);
                        int minute = (int) (timeInSecond % 3600 / 60);
                        int second = (int) (timeInSecond % 60);
                        mDuration.setText(String.format(Locale.CHINA,"%d:%d:%d", hour, minute, second));
                        return true;
                    }
                });
                break;
            case 4354:
                handleResult(actionId, result, new ResultCallback<Long>() {
                    @Override
                    public boolean onSuccess(Result<Long> result) {
                        // Touching outside can't dismiss the dialog, so the only exit is the
                        // button, which also finishes the host activity.
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                        builder.setMessage((CharSequence) "患者咨询已过期!");
                        builder.addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            ((FragmentActivity)activity).finish();
                        });
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return true;
                    }
                });
                break;
            case 65289:
                handleResult(actionId, result, new ResultCallback<ConsulationDetailEntity>() {
                    @Override
                    public boolean onSuccess(Result<ConsulationDetailEntity> result) {
                        ConsulationDetailEntity entity = result.getData();
                        showDetail(entity);
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showDetail(ConsulationDetailEntity entity) {
        // Type 1 gets the call icon and type 2 the video icon; any other type leaves the drawable
        // unchanged.
        switch (entity.getType()) {
            case 1:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                break;
            case 2:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                break;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // The entity time is in seconds and is scaled to milliseconds for SimpleDateFormat; for
        // example, 1500000000 becomes 1500000000000.
        mConsulationType.setText(formatter.format(entity.getConsulationTime() * 1000L));

        // The placeholder avatar stays visible until the image has loaded.
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader.with(this).load(entity.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        requestBuilder.applyDefaultOptions();
        requestBuilder.into(mUserAvatar);

        mUserName.setText(entity.getName());

        // Sex values 1 and 2 select the male and female icons; any other value sets no icon.
        switch (entity.getSex()) {
            case 1:
                mUserSexAge.setCompatDrawableLeft(R.drawable.ic_gender_male);
                break;
            case 2:
                mUserSexAge.setCompatDrawableLeft(R.drawable.ic_gender_female);
                break;
        }
        // An empty or null age leaves the text untouched; otherwise the year suffix is appended,
        // so "35" becomes "35岁".
        if (!TextUtils.isEmpty(entity.getAge())) {
            mUserSexAge.setText(entity.getAge() + "岁");
        }

        mConsulationTextContent.setText(entity.getTextContent());

        // A missing duration falls back to "00:00".
        if (!TextUtils.isEmpty(entity.getDuration())) {
            mDuration.setSecondText(entity.getDuration());
        } else {
            mDuration.setSecondText("00:00");
        }

        // Each call installs a new adapter and a three-column grid.
        BaseQuickAdapter mPictureAdapter = new PictureAdapter(entity.getImageContent(), getContext());
        mConsulationPictureContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mConsulationPictureContent.setAdapter(mPictureAdapter);
        // Tapping a thumbnail opens that same list entry in a fullscreen dialog, and tapping
        // anywhere on the image root closes it.
        mPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            View imageRoot = EmptyViewFactory.inflate(view.getContext(), R.layout.item_fullscreen_image, (ViewGroup) null);
            ImageLoader.with(view).load(entity.getImageContent().get(position)).into((ImageView) imageRoot.findViewById(R.id.iv_content));
            Dialog dialog = ToastUtils.createDialog(imageRoot, R.style.FullscreenDialog);
            imageRoot.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });

        // Rating Bar
        mServiceEvaluate.setVisibility(View.VISIBLE);
        // The stars are for display only, so taps don't change them.
        mRatingBar.setClickable(false);
        float priority = entity.getType();
        mRatingBar.setStar(priority);
        // 0 to 3 clear the label, 4 shows "satisfied" and 5 shows "very satisfied"; any other
        // value keeps the previous text.
        if (priority == 0 || priority == 1
                || priority == 2 || priority == 3) {
            mSatisfactionDegree.setText("");
        } else if (priority == 4) {
            mSatisfactionDegree.setText("满意");
        } else if (priority == 5) {
            mSatisfactionDegree.setText("很满意");
        }
        mEvaluateContent.setText("某某某医生。。。。。。。。。。。。。");
    }

    /**
     * A static nested adapter keeps no reference to the fragment; it holds the Context given at
     * creation and uses it to load each image URL into the item's iv_content view.
     */
    private static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        public PictureAdapter(List<String> mData, Context context) {
            super(R.layout.item_image_descr, mData);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageLoader.with(context).load(item).into((ImageView) helper.getView(R.id.iv_content));
        }
    }

    private void initComponents() {
        // 构建两个注入组件并分别注入当前Fragment
        DaggerAppComponent.Builder builder1 = DaggerAppComponent.builder();
        // Both components take the application's component as their parent.
        builder1.appModule(new ConfigModule(this));
        builder1.dependencies(YuyiDoctorApplication.getComponent());
        builder1.build().injectConsulationDetailFragment(this);

        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        // The fragment's members are injected twice; a field that both components supply ends up
        // with this second component's value.
        builder.build().injectConsulationDetailFragment(this);
    }
}
