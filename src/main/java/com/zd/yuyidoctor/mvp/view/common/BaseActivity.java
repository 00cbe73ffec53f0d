/*
 * Base for the app's activities. onCreate pushes a lifecycle code, inflates the subclass layout,
 * places a colored view behind the status bar, binds views with ButterKnife and calls initView. It
 * then requests runtime permissions when a subclass opts in. Every lifecycle callback pushes a
 * distinct code into lifecycleSubject, which createTransformer hands to DistinctTransformers so
 * presenter streams can follow the activity's state. handleResult routes success, server errors
 * and network failures to a ResultCallback, and shows a toast or opens LoginActivity only when the
 * callback returns false.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.repository.base.BasePresenter;
import app.repository.base.PresenterView;
import com.zd.repository.memory.ObjectProvider;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.DistinctTransformers;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.ObservableTransformer;

public abstract class BaseActivity extends AppCompatActivity implements PresenterView, EasyPermissions.PermissionCallbacks{

    /**
     * Placeholder view under the status bar. It stays null when isStatusBarEnabled returns false,
     * and setStatusBarBackground checks for that case.
     */
    protected View statusBarView;

    /**
     * As a BehaviorSubject it replays the latest lifecycle code to each new subscriber, so a
     * transformer built after onResume still sees the current state.
     */
    protected final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    private b.i.a.b_2 notchHelper = b.i.a.b_2.a();

    @Override
    public int nextRequestId() {
        return 0x0000ff05;
    }

    @Override
    public <T> ObservableTransformer<T, T> createTransformer(Integer requestId, BasePresenter presenter) {
        return DistinctTransformers.distinctUntilChanged(lifecycleSubject, requestId, presenter);
    }

    /**
     * The height comes from DisplayUtils.getStatusBarHeight. A positive getBackgroundResId wins
     * over the color: the default -1 falls through to getDefaultStatusBarColor, which gives
     * colorPrimary.
     */
    private View createStatusBarView() {
        View statusBarView = new View(this);
        statusBarView.setTag("haha");
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(this)));
        if (getBackgroundResId() > 0) {
            statusBarView.setBackgroundResource(getBackgroundResId());
        } else {
            statusBarView.setBackgroundColor(getDefaultStatusBarColor());
        }
        return statusBarView;
    }

    private void setupStatusBar() {
        // From Lollipop on, content is laid out under a transparent status bar. Older versions use
        // the translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            /* 当FitsSystemWindows设置 true 时，会在屏幕最上方预留出状态栏高度的 padding */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isStatusBarEnabled()) {
            /* 在状态栏处增加占位 View */
            statusBarView = createStatusBarView();
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(statusBarView);
            // The placeholder goes into the decor view, and the first child of the content frame
            // gets fitsSystemWindows so its content is padded below the bar instead of hidden by
            // the placeholder. This needs setContentView to have run first, because getChildAt(0)
            // must be the inflated layout.
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) (contentView.getChildAt(0));
            rootView.setFitsSystemWindows(true);
            this.notchHelper.a(this, new b.i.a.a_2.a_3() {
                @Override
                public void a(b.i.a.a_2.b_2 notchInfo) {
                    // When the flag a is set, the placeholder height is taken from each rectangle
                    // in b in turn, so the last rectangle's height is the one that stays.
                    if(notchInfo.a){
                        for (Rect rect: notchInfo.b){
                            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                            layoutParams.height = rect.height();
                            statusBarView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置状态栏背景, solidColor 为 true 时为颜色, 否则为资源
     */
    protected void setStatusBarBackground(int color, boolean solidColor) {
        // Does nothing when no placeholder exists, for example when isStatusBarEnabled returned
        // false or before onCreate has run.
        if (statusBarView == null) {
            return;
        }

        if (solidColor) {
            statusBarView.setBackgroundColor(color);
        } else {
            // When solidColor is false, the int is read as a drawable resource id, not as a color.
            statusBarView.setBackgroundResource(color);
        }
    }

    /**
     * 标题栏为纯色背景, 默认 colorPrimary 颜色
     */
    protected int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    protected int getBackgroundResId() {
        // -1 means no resource; any value above 0 makes createStatusBarView use a background
        // resource instead of the color.
        return -1;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before setContentView, so transformers created during initView already receive
        // the created code on subscribing.
        lifecycleSubject.onNext(0x0000ff00);
        setContentView(getLayoutResId());
        // This order matters: the status bar setup needs the inflated layout, and ButterKnife.bind
        // must run before initView so subclasses can use their bound fields there.
        setupStatusBar();
        ButterKnife.bind(this);
        initView(savedInstanceState);
        // Checking permissions here
        if (isPermissionRequired() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are requested only on API 23 and above and only after initView. A null
            // array, which is the default, skips the request.
            String[] permissions = getRequiredPermissions();
            if (permissions != null && !EasyPermissions.hasPermissions(this, permissions)) {
                EasyPermissions.requestPermissions(this, getPermissionRationale(), getPermissionRequestCode(), permissions);
            }
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // Pushed before super.onDestroy, so subscribers get the destroy code before the framework
        // tears the activity down.
        lifecycleSubject.onNext(0x0000ff05);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(0x0000ff03);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for this activity's own request code are passed to EasyPermissions, which
        // then calls onPermissionsGranted or onPermissionsDenied.
        if (requestCode == getPermissionRequestCode()){
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(0x0000ff02);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(0x0000ff01);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(0x0000ff04);
    }

    protected boolean isPermissionRequired() {
        return false;
    }

    protected String[] getRequiredPermissions() {
        return null;
    }

    protected String getPermissionRationale() {
        return null;
    }

    protected int getPermissionRequestCode() {
        return 0;
    }

    /**
     * The switch value selects the kind of outcome: 0 is success, 1 is a server error and 2 is a
     * network error. Any other value does nothing. A server error with code 201 that the callback
     * declines is silently ignored.
     */
    public <T> void handleResult(int requestId, Result result, ResultCallback<T> resultCallback) {
        switch (requestId) {
            case 1:
                /* 请求失败返回错误信息 */
                if (!resultCallback.onError(result.getCode(), result.getMsg())) {
                   if(result.getCode() == 201){
                       //do nothing
                   }else if(result.getCode() == 10005){
                       /** 登录过期 */
                       Boolean tokenInvalid = (Boolean) ObjectProvider.sharedInstance().get("tokenInvalid");
                       // The shared tokenInvalid flag stops several 10005 errors arriving in a row
                       // from opening LoginActivity more than once. This class only ever sets it
                       // to true.
                       if(tokenInvalid!=null && tokenInvalid){
                           return;
                       }
                       ObjectProvider.sharedInstance().set("tokenInvalid",true);
                       Toast.makeText(this, "您的登录 Token 已失效,现在将重新进入登录界面", Toast.LENGTH_SHORT).show();
                       Intent intent = new Intent(this, LoginActivity.class);
                       startActivity(intent);
                   }else{
                       Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
                   }
                }
                break;
            case 0:
                /* 请求成功，获取返回的数据 */
                resultCallback.onSuccess(result);
                break;
            case 2:
                // The callback gets the stored throwable first. The generic network toast appears
                // only if the callback returns false.
                if (!resultCallback.onNetworkError(result.getThrowable())) {
                    Toast.makeText(this, "网络异常~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public <T> void onResult(int requestId, int eventCode, Result<T> result) {

    }

    @Override
    public <T> void onResultWithArgs(int requestId, int eventCode, Result<T> result, Object... args) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app settings dialog only when at least one denied permission was denied
        // permanently ("don't ask again"). Otherwise nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    static {
        // Runs once when the class loads, before any subclass inflates its layout, so vector
        // drawables can be used from resources on older Android versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
