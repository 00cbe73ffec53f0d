/*
 * Shows one consultation's details to a doctor and starts the reply, either a type 1 request or a
 * type 2 video room. initViews injects the presenter and doctor, then asks for the detail by
 * module id. onResult sorts each result by its type code: the detail handler fills the views,
 * starts the expiry countdown for status 1 and gives the host activity the patient id and record
 * type. Tapping reply disables the button, shows the loading dialog and sends a request chosen by
 * consultation type; a sign result configures LiveSession and logs in, and liveCallback opens
 * RoomActivity. A room return, a dial success or expiry passes a status back through setResult,
 * and the host then finishes.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.di.WorkbenchComponent;
import app.di2.SessionModule;
import app.net.request.CountdownRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.sign.UserSignEntity;
import com.zd.repository.entity.work.WorkbenchConsulationDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.app.util.ToastUtils;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.RatingBarView;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyidoctor.tencent.RoomActivity;
import com.zd.yuyidoctor.tencent.d.LoginCallback;
import com.zd.yuyidoctor.tencent.e.DialogHelper;
import com.zd.yuyidoctor.tencent.e.LiveSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import android.support.v4.app.ActivityCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class WorkbenchConsulationDetailFragment extends BaseTitledFragment {

    /**
     * Injected in initLiveSdk, so it is null until initViews has run that step; no request can be
     * sent before then.
     */
    @Inject
    CountdownRequest presenter;

    /**
     * Read from the fragment arguments in initViews, sent with the detail request and the type 1
     * reply request, and copied into both result intents.
     */
    private int moduleId;
    // 咨询单状态
    private int status = 0;

    /**
     * Only one dialog exists at a time: showLoadingDialog closes any earlier one, and
     * dismissLoadingDialog sets this back to null.
     */
    private android.app.ProgressDialog progressDialog;

    /**
     * Set from the sign result just before login starts; onLoginSuccess reads the room id from it,
     * so it must be set before liveCallback fires.
     */
    private UserSignEntity.DataModel userSignData;

    /**
     * Passed to LiveSession.login, and every outcome first closes the loading dialog. Failure and
     * forced-offline re-enable the reply button so the doctor can try again.
     */
    private LoginCallback liveCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            // The success callback alone is not trusted as proof: the session is asked again, and
            // if it reports not logged in, the room is not opened.
            if (!LiveSession.getInstance(getActivity()).isLoggedIn()) {
                DialogHelper.showMessageDialog(getActivity(), "请先等待登录房间");
                return;
            }
            // onActivityResult matches request code 0 to know the room has returned. memberId
            // comes from consultationDetail, which was set when the detail was shown.
            Intent intent = new Intent(getContext(), RoomActivity.class);
            intent.putExtra("roomId", userSignData.roomid);
            intent.putExtra("memberId", consultationDetail.getPatientId());
            startActivityForResult(intent, 0);
        }

        @Override
        public void onForceOffline() {
            dismissLoadingDialog();
            mReplyBtn.setEnabled(true);
            DialogHelper.showMessageDialog(getActivity(), "对不起,您的账号被挤出");
        }

        @Override
        public void onLoginFailed(String module, int errCode, String errMsg) {
            dismissLoadingDialog();
            mReplyBtn.setEnabled(true);
            DialogHelper.showMessageDialog(getActivity(), "对不起,登录房间失败");
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_workbench_consulation_detail;
    }

    @Override
    protected void onVisible() {
        // The host must be a WorkbenchConsulationDetailActivity or this cast throws
        // ClassCastException; the archives button follows this fragment's visibility.
        super.onVisible();
        ((WorkbenchConsulationDetailActivity) activity).showPatientArchivesButton();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        ((WorkbenchConsulationDetailActivity) activity).hidePatientArchivesButton();
    }

    private void initLiveSdk() {
        // Builds the component with this fragment in SessionModule and fills presenter and doctor.
        // initViews calls this first because both fields are used right after.
        WorkbenchComponent.Builder builder = WorkbenchComponent.builder();
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.setModule(new SessionModule(this));
        builder.build().injectWorkbenchConsulationDetailFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Binding right after fills every @BindView field, and
        // the Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_REQUEST_PERMISSION) {
            // Each denied permission shows its own dialog, so with camera and audio both denied
            // two dialogs appear; if all are granted, nothing is shown.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Log.d("createroom**", "用户没有允许需要的权限,使用可能会受到限制");
                    DialogHelper.showMessageDialog(getActivity(), "用户没有允许需要的权限，使用可能会受到限制！");
                }
            }
        }
    }

    /**
     * Shared by requestPermissions and onRequestPermissionsResult, so only the answer to that
     * request is checked.
     */
    private static final int RC_REQUEST_PERMISSION = 0x1000;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the live SDK login when the fragment is destroyed, but only if a login is active.
        if (ILiveLoginManager.getInstance().isLogin()) {
            ILiveLoginManager.getInstance().iLiveLogout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the request code RoomActivity was started with.
        if (requestCode == 0) {
            // Re-enabled whatever the outcome, so a cancelled room still lets the doctor reply
            // again.
            mReplyBtn.setEnabled(true);
            // An OK result must carry an Intent; a missing duration extra counts as 0, which gives
            // status 1.
            if (resultCode == Activity.RESULT_OK) {
                /**
                 * 视频诊断结束后的回调
                 */
                setResultWithDuration(data.getIntExtra("duration", 0));
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown must stop before unbinding, because unbind nulls mExpiration and a later
        // tick would write to it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
        // After this every bound view field is null, and nothing may touch them.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first, because the next lines use presenter and doctor.
        initLiveSdk();
        Bundle bundle = getArguments();
        // Without arguments no detail request is sent, and the views keep their layout defaults.
        if (bundle != null) {
            moduleId = bundle.getInt("moduleId");
            presenter.queryCountdownRemaining(moduleId, doctor.getUid());
        }
    }

    @Override
    public <T> void onResult(int type, int tag, Result<T> result) {
        // Each case passes tag and result to handleResult along with a callback; that callback's
        // onSuccess holds the case's own work.
        switch (type) {
            case 65327:
                handleResult(tag, result, new ResultCallback<WorkbenchConsulationDetailEntity>() {
                    @Override
                    public boolean onSuccess(Result<WorkbenchConsulationDetailEntity> result) {
                        WorkbenchConsulationDetailEntity data = result.getData();
                        // The views are filled before the host receives the patient id and record
                        // type, and the archives button is shown only once both are set.
                        showConsultationDetail(data);
                        ((WorkbenchConsulationDetailActivity) activity).patientId = data.getPatientId();
                        ((WorkbenchConsulationDetailActivity) activity).recordType = data.getPatientType();
                        ((WorkbenchConsulationDetailActivity) activity).showPatientArchivesButton();
                        return true;
                    }
                });
                break;
            case 65354:
                // This case does no work on success.
                handleResult(tag, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        return true;
                    }
                });
                break;
            case 65328:
                // Dialog and button are reset before the result is checked, so they recover
                // whether or not the request succeeded.
                dismissLoadingDialog();
                mReplyBtn.setEnabled(true);
                handleResult(tag, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Toast.makeText(getContext(), "拨号成功，请耐心等待患者接通", Toast.LENGTH_SHORT).show();
                        // Status 4 is the value the detail screen shows as ended, and the host
                        // finishes with it right after.
                        finishWithStatus(4);
                        ((FragmentActivity) activity).finish();
                        return true;
                    }
                });
                break;
            case 65334:
                handleResult(tag, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        userSignData = (UserSignEntity.DataModel) result.getData();
                        // Permissions are requested, but login goes ahead in the same step without
                        // waiting for the user's answer.
                        requestPermissions();
                        // LiveSession must be configured with the signed id, signature, app id and
                        // map key before getInstance(...).login runs; liveCallback takes over from
                        // there.
                        LiveSession.configure(userSignData.userid, userSignData.userSig, userSignData.sdkAppid, userSignData.privateMapKey);
                        LiveSession.getInstance(getActivity()).login(liveCallback);
                        return true;
                    }
                });
                break;
        }
    }
    /**
     * 显示咨询单相关数据
     *
     * @param entity 显示的数据
     */
    private void showConsultationDetail(final WorkbenchConsulationDetailEntity entity) {
        // Stored here because the reply button and the room launch both read it later.
        consultationDetail = entity;
        // 咨询方式设置
        switch (entity.getType()) {
            case 1:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
                break;
            case 2:
                mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
                break;
        }
        // Consult time is in seconds. The 1000L makes the product a long, so 1500000000 becomes
        // 1500000000000 ms instead of overflowing int.
        mConsulationType.setText(dateFormat.format(entity.getConsultTime() * 1000L));

        switch (entity.getSex()) {
            case 1:
                mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_male);
                break;
            case 2:
                mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_female);
                break;
        }
        // An empty or null age leaves the age text as the layout set it, but the gender icon is
        // still applied.
        if (!TextUtils.isEmpty(entity.getAge())) {
            mSexAge.setText(entity.getAge() + "岁");
        }
        // The placeholder shows until the avatar has loaded.
        ImageRequestBuilder<Drawable> drawableImageRequestBuilder = ImageLoader.with(this).load(entity.getAvatar());
        drawableImageRequestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        drawableImageRequestBuilder.applyDefaultOptions();
        drawableImageRequestBuilder.into(mAvatar);
        mName.setText(entity.getName());

        mTextContent.setText(entity.getTextContent());

        BaseQuickAdapter adapter = new ImageAdapter(entity.getImageContent(), getContext());
        // Three images per row.
        mPictureContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mPictureContent.setAdapter(adapter);
        // A tap opens the tapped image in a full-screen dialog, and tapping the image closes it.
        adapter.setOnItemClickListener((ad, view, position) -> {
            View contentView = EmptyViewFactory.inflate(view.getContext(), R.layout.item_fullscreen_image, (ViewGroup) null);
            ImageLoader.with(view).load(entity.getImageContent().get(position)).
                    into((ImageView) contentView.findViewById(R.id.iv_content));
            Dialog dialog = ToastUtils.createDialog(contentView, R.style.FullscreenDialog);
            contentView.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
        // Sets up the screen for the consultation status and copies it into the status field.
        // Status 1 counts down, while 2, 3 and 4 turn the reply button gray, disable it and label
        // it, and show call duration, which is zero for 2 and 3. Any other value changes nothing,
        // so status keeps its old value.
        switch (entity.getStatus()) {
            case 1:
                // Each emitted value is shown through formatHourMinuteSecond. At 0, a dialog ends
                // the screen with status 3, and the Disposable is kept so onDestroyView can stop
                // the ticks.
                disposable = presenter.countdownTicks(entity.getExpirationTime()).subscribe((Consumer<Long>) seconds -> {
                    mExpiration.setSecondText(CommonUtils.formatHourMinuteSecond(seconds));
                    if (seconds == 0) {
                        Dialog dialog = new AlertDialog.Builder(activity)
                                .setMessage("咨询已过期!")
                                .setPositiveButton("确定", (dialog1, which) -> {
                                    finishWithStatus(3);
                                    dialog1.dismiss();
                                    ((FragmentActivity) activity).finish();
                                }).create();
                        // Touching outside cannot close it, so the screen ends only through the
                        // button, which returns status 3.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
                status = 1;
                break;
            case 2:
                mReplyBtn.setEnabled(false);
                mReplyBtn.setBackgroundColor(Color.GRAY);
                mReplyBtn.setText("用户已取消");
                mExpiration.setText("通话时长");
                mExpiration.setSecondText("00:00:00");
                status = 2;
                break;
            case 3:
                mReplyBtn.setEnabled(false);
                mReplyBtn.setBackgroundColor(Color.GRAY);
                mReplyBtn.setText("咨询已过期");
                mExpiration.setText("通话时长");
                mExpiration.setSecondText("00:00:00");
                status = 3;
                break;
            case 4:
                mReplyBtn.setEnabled(false);
                mReplyBtn.setBackgroundColor(Color.GRAY);
                mReplyBtn.setText("咨询已结束");
                mExpiration.setText("通话时长");
                mExpiration.setSecondText(entity.getDuration());
                status = 4;
                break;
        }
        // Only status 2 shows the evaluation block; every other status hides it.
        if (status == 2) {
            mRatingBar.setClickable(false);
            float score = entity.getType();
            mRatingBar.setStar(score);
            // Scores 0 to 3 get no label, and 4 and 5 each get their own label; any other value
            // leaves the text as it was.
            if (score == 0 || score == 1 || score == 2 || score == 3) {
                mSatisfactionDegree.setText("");
            } else if (score == 4) {
                mSatisfactionDegree.setText("满意");
            } else if (score == 5) {
                mSatisfactionDegree.setText("很满意");
            }
            mEvaluateContent.setText("某某某医生。。。。。。。。。。。。。");
        } else {
            mServiceEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets the result, so both callers finish the host themselves. type and index are copied
     * from the host's launching intent and are 0 when absent.
     */
    private void finishWithStatus(int status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("type", activity.getIntent().getIntExtra("type", 0));
        intent.putExtra("index", activity.getIntent().getIntExtra("index", 0));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * As a static class it keeps no reference to the fragment; it loads each image URL string into
     * the item's image view using the context it was given.
     */
    private static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context context;

        public ImageAdapter(List<String> data, Context context) {
            super(R.layout.item_image_descr, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageLoader.with(context).load(item).into((ImageView) helper.getView(R.id.iv_content));
        }
    }

    private Unbinder unbinder;

    @BindView(R.id.consulation_type)
    VectorCompatTextView mConsulationType;

    @BindView(R.id.avatar)
    ImageView mAvatar;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.sex_age)
    VectorCompatTextView mSexAge;

    @BindView(R.id.text_content)
    TextView mTextContent;

    @BindView(R.id.picture_content)
    RecyclerView mPictureContent;

    @BindView(R.id.expiration)
    SeparatedTextview mExpiration;

    @BindView(R.id.reply_btn)
    Button mReplyBtn;

    @BindView(R.id.custom_ratingBar)
    RatingBarView mRatingBar;

    @BindView(R.id.tv_satisfaction_degree)
    TextView mSatisfactionDegree;

    @BindView(R.id.tv_evaluate_content)
    TextView mEvaluateContent;

    @BindView(R.id.service_evaluate)
    LinearLayout mServiceEvaluate;
    /**
     * Injected together with presenter; its uid goes with the detail request and both reply
     * requests.
     */
    @Inject
    Doctor doctor;

    /**
     * Formats the consult time as year, month, day, hour and minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * Null until the detail result is shown, and the reply button and the room launch read it, so
     * both must come after that.
     */
    private WorkbenchConsulationDetailEntity consultationDetail;
    /**
     * Holds the countdown subscription, which is set only for status 1.
     */
    private Disposable disposable;

    @OnClick(R.id.reply_btn)
    public void onViewClicked() {
        // Disabled at once so a second tap sends nothing. It is re-enabled when the room returns,
        // when login fails or the account is forced offline, or when the phone call request ends.
        mReplyBtn.setEnabled(false);

        // 显示加载框
        showLoadingDialog();
        // Type 1 sends the reply request by module, and type 2 asks for the sign data keyed by
        // patient; any other type sends nothing.
        switch (consultationDetail.getType()) {
            case 1:
                presenter.queryCountdownExpire(moduleId, doctor.getUid());
                break;
            case 2:
                // 获取登录腾讯im所需要的userSig
                presenter.queryCountdownByKey(consultationDetail.getPatientId(), doctor.getUid());
                break;
        }
    }

    private boolean requestPermissions() {
        // Runtime permissions exist from Android M onward; older systems grant them at install, so
        // true comes back without any checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needRequest = new ArrayList<>();
            //是否需要申请写SD卡权限
            int sdcard = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
            if (sdcard != PackageManager.PERMISSION_GRANTED) {
                needRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            //是否需要申请相机权限
            int camera = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
            if (camera != PackageManager.PERMISSION_GRANTED) {
                needRequest.add("android.permission.CAMERA");
            }
            //是否需要申请录音权限
            int record = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO");
            if (record != PackageManager.PERMISSION_GRANTED) {
                needRequest.add("android.permission.RECORD_AUDIO");
            }
            //是否需要申请获取手机状态权限
            int imei = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE");
            if (imei != PackageManager.PERMISSION_GRANTED) {
                needRequest.add("android.permission.READ_PHONE_STATE");
            }
            //是否需要申请读取外存储卡权限
            int files = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
            if (files != PackageManager.PERMISSION_GRANTED) {
                needRequest.add("android.permission.READ_EXTERNAL_STORAGE");
            }

            // If all five are already granted, no request is made and true is returned; otherwise
            // only the missing ones are requested and false is returned.
            boolean needStartPermission = !needRequest.isEmpty();
            if (needStartPermission) {
                String[] strRequest = needRequest.toArray(new String[0]);
                ActivityCompat.requestPermissions(getActivity(), strRequest, RC_REQUEST_PERMISSION);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoadingDialog() {
        // Does nothing when no dialog is showing; clearing the reference means later calls do
        // nothing either.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        // Closes any earlier dialog first, so two never stack.
        dismissLoadingDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在发起咨询,请耐心等待~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void setResultWithDuration(int duration) {
        Intent intent = new Intent();
        // A room call over 10 counts as ended with status 4, while 10 or less, for example 8,
        // returns status 1, the countdown state. The duration itself is passed back too.
        if (duration > 10) {
            intent.putExtra("status", 4);
        } else {
            intent.putExtra("status", 1);
        }
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("type", activity.getIntent().getIntExtra("type", 0));
        intent.putExtra("index", activity.getIntent().getIntExtra("index", 0));
        intent.putExtra("duration", duration);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
