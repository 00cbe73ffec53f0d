/*
 * Shows the injected Doctor's avatar, name, sex and birthday plus the app version, and lets rows
 * item1, item3 and item4 change the avatar, sex and birthday. Sex and birthday edits are sent
 * through the presenter, and only a successful 65286 result writes them to the Doctor and the
 * screen; selectedItemId remembers which edit is pending. The avatar path runs from the image
 * picker (request 188) through onActivityResult to the presenter, and a successful 65285 result
 * updates the avatar. Each success handler queues the Doctor on AsyncSaveQueue.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zd.repository.entity.doctor.ChangeAvatarResult;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DoctorInfoActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.avatar) ImageView mAvatar;
  @BindView(R.id.name) TextView mName;
  @BindView(R.id.sex) TextView mSex;
  @BindView(R.id.birthday) TextView mBirthday;
  @BindView(R.id.version) TextView mVersion;

  @Inject MessageRequest presenter;
  @Inject Doctor doctor;

  /**
   * Id of the row whose edit awaits its result: item3 for sex, item4 for birthday, and 0 before
   * either editor has sent anything.
   */
  private int selectedItemId = 0; // 当前设置的选项
  /**
   * Sex code ("1" or "2") last sent, copied into doctor only when the result succeeds.
   */
  private String selectedSex;
  /**
   * Birthday text in yyyy-MM-dd form last sent, copied into doctor only when the result succeeds.
   */
  private String selectedBirthday;

  /**
   * Sets up the toolbar with a white title and a back icon; tapping the icon finishes the
   * activity.
   */
  private void createStatusBarView() {
    mToolbar.setTitle("个人中心");
    mToolbar.setTitleTextColor(Color.WHITE);
    mToolbar.setNavigationIcon(R.drawable.back);
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationOnClickListener(v -> finish());
  }

  /**
   * Opens the image gallery with crop, compress, preview and camera options; the pick returns to
   * onActivityResult under request code 188, which must match the case there.
   */
  private void setupStatusBar() {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .minSelectNum(0)
        .imageSpanCount(4)
        .selectionMode(1)
        .enableCrop(true)
        .scaleEnabled(true)
        .compress(true)
        .previewImage(true)
        .isCamera(true)
        .isZoomAnim(true)
        .forResult(188);
  }

  private void showBirthdayPicker() {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog =
        DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
          // The picker's month is zero-based, as Calendar.set expects, so monthOfYear 0 formats as
          // month 01.
          Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
          calendar1.set(year, monthOfYear, dayOfMonth);
          selectedBirthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar1.getTime());
          // Set before sending, so a later 65286 success applies the birthday rather than the sex.
          selectedItemId = R.id.item4;
          presenter.sendImageMessage(doctor.getUid(), "birthday", selectedBirthday);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
    datePickerDialog.showYearPickerFirst(true);
    datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
  }

  private void showSexDialog() {
    final String[] sexes = new String[] { "男", "女" };
    // The stored code picks the pre-checked item: only "2" checks the second label, and empty,
    // null or any other value leaves the first checked.
    int checkedIndex  = 0;
    if(!TextUtils.isEmpty(doctor.getSex())
        && "2".equals(doctor.getSex())) {
      checkedIndex  = 1;
    }
    final com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder(this);
    builder.addItems(sexes, (DialogInterface.OnClickListener) (dialog, which) -> {
      // which is the zero-based item index, so the first label gives "1" and the second gives "2",
      // the same codes the Doctor holds.
      selectedSex = String.valueOf(which + 1);
      selectedItemId = R.id.item3;
      presenter.sendImageMessage(doctor.getUid(), "sex", selectedSex);
      dialog.dismiss();
    });
    builder.setCheckedIndex(checkedIndex);
    builder.show();
  }

  /**
   * Loads the avatar with a placeholder and shows name, sex and birthday. A sex of "1" shows the
   * first label and any other non-empty code shows the second; an empty code leaves the view as
   * laid out.
   */
  private void populateUserInfo() {
    ImageRequestBuilder<Drawable> imageRequestBuilder = ImageLoader.with(this)
        .load(doctor.getAvatar());
    imageRequestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
    imageRequestBuilder.applyCopyOptions();
    imageRequestBuilder.into(mAvatar);
    mName.setText(doctor.getName());
    if(!TextUtils.isEmpty(doctor.getSex())) {
      if(doctor.getSex().equals("1")) {
        mSex.setText("男");
      } else {
        mSex.setText("女");
      }
    }
    mBirthday.setText(doctor.getBirthday());
  }

  /**
   * Reads versionName from this package's own PackageInfo; if the lookup fails, the version view
   * keeps its layout text.
   */
  private void showVersionName() {
    try {
      String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      mVersion.setText(String.format(Locale.CHINA,"版本信息: %s", versionName));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override protected void initView(Bundle savedInstanceState) {
    // Injection must come first, because the helpers below read doctor, which stays null until
    // injectDoctorInfoActivity fills it.
    DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
    builder.dependencies(YuyiDoctorApplication.getComponent());
    builder.appModule(new ConfigModule(this));
    builder.build().injectDoctorInfoActivity(this);
    createStatusBarView();
    showVersionName();
    populateUserInfo();
  }

  @Override public int getDefaultStatusBarColor() {
    return getResources().getColor(R.color.colorPrimary);
  }

  @Override protected String getPermissionRationale() {
    return "为了能够正常使用更换头像功能," +
        "预医到家医生 App 需要获取本机存储以及相机权限," +
        "是否同意获取该权限?";
  }

  @Override protected String[] getRequiredPermissions() {
    return new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    };
  }

  @Override protected int getPermissionRequestCode() {
    return 65281; // 自定义请求码
  }

  @Override protected boolean isPermissionRequired() {
    return true;
  }

  @Override public boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks (any non-OK result) and other request codes are ignored.
    if(resultCode == RESULT_OK) {
      switch (requestCode) {
        case 188:
          List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
          // A null or empty selection sends nothing; otherwise only the first item is used.
          if(selectedList != null && selectedList.size() != 0) {
            String imagePath;
            LocalMedia localMedia = selectedList.get(0);
            // Prefers the compressed file, then the cropped one, then the original. For example, a
            // pick that is cropped but not compressed sends getCutPath().
            if(localMedia.isCompressed()) {
              imagePath = localMedia.getCompressPath();
            } else if(localMedia.isCut()) {
              imagePath = localMedia.getCutPath();
            } else {
              imagePath = localMedia.getPath();
            }
            presenter.queryHistory(doctor.getUid(), imagePath);
          }
          break;
      }
    }
  }

  /**
   * No row sets selectedItemId here: the sex and birthday editors set it when they send, and the
   * avatar result comes back under its own request id.
   */
  @OnClick({ R.id.item1, R.id.item3, R.id.item4 })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item1:
        setupStatusBar();
        break;
      case R.id.item3:
        showSexDialog();
        break;
      case R.id.item4:
        showBirthdayPicker();
        break;
    }
  }

  @Override public <T> void onResult(int requestId, int requestWhat, Result<T> result) {
    // The base class sees every result first; only the two ids below are handled here.
    super.onResult(requestId, requestWhat, result);
    switch (requestId) {
      case 65285:
        // On success the returned head_pic replaces the avatar, the QR code is cleared to an empty
        // string, the picker's cache files are deleted, and the Doctor is queued on
        // AsyncSaveQueue.
        handleResult(requestWhat, result, new ResultCallback<ChangeAvatarResult>() {
          @Override public boolean onSuccess(Result<ChangeAvatarResult> result) {
            ChangeAvatarResult changeAvatarResult = result.getData();
            doctor.setAvatar(changeAvatarResult.getHead_pic());
            doctor.setQrcode("");
            ImageRequestBuilder<Drawable> imageRequestBuilder = ImageLoader.with(DoctorInfoActivity.this)
                .load(changeAvatarResult.getHead_pic());
            imageRequestBuilder.applyCopyOptions();
            imageRequestBuilder.into(mAvatar);
            PictureFileUtils.deleteCacheDirFile(DoctorInfoActivity.this);
            AsyncSaveQueue.enqueue(65280, doctor);
            // RESULT_OK lets the activity that opened this screen see that the avatar changed once
            // this one finishes.
            setResult(RESULT_OK);
            return true;
          }
        });
        break;
      case 65286:
        handleResult(requestWhat, result, new ResultCallback<T>() {
          @Override public boolean onSuccess(Result<T> result) {
            // selectedItemId decides which pending value applies. It was set when the sex or
            // birthday was sent.
            switch (selectedItemId) {
              case R.id.item3:
                // Same mapping as populateUserInfo: "1" shows the first label and anything else
                // shows the second.
                mSex.setText(selectedSex.equals("1") ? "男" : "女");
                doctor.setSex(selectedSex);
                break;
              case R.id.item4:
                mBirthday.setText(selectedBirthday);
                doctor.setBirthday(selectedBirthday);
                break;
            }
            // Also reached when selectedItemId matches neither row, in which case the Doctor is
            // queued unchanged.
            AsyncSaveQueue.enqueue(65280, doctor);
            return true;
          }
        });
        break;
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_doctor_info;
  }
}
