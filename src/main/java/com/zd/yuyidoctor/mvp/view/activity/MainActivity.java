/*
 * Hosts three tab fragments in a ViewPager linked both ways with a bottom navigation bar. initView
 * injects the fields through two dependency components, registers login and message-update
 * broadcast receivers that onDestroy unregisters, and wires page changes to the status bar colour
 * and the checked menu item. Public methods toggle red dots on the first two pages or reload all
 * of them, and onResume switches to a tab requested through a shared SelectionState. onResult
 * handles one request code: on success it refreshes the injected Doctor, queues a save and starts
 * the push services, and on any error it opens the login screen.
 */
package com.zd.yuyidoctor.mvp.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di.PatientFragmentComponent;
import app.di2.ConfigModule;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;
import app.receiver.LoginReceiver;
import app.receiver.MessageUpdateReceiver;

import butterknife.BindView;

import com.igexin.sdk.PushManager;
import com.tencent.TIMManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.ilivesdk.ILiveSDK;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.support.SelectionState;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseColorFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientManagementFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchFragment;
import com.zd.yuyidoctor.mvp.view.service.GetuiIntentService;
import com.zd.yuyidoctor.mvp.view.service.GetuiPushService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_container)
    ViewPager mContainer;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;


    /**
     * Returned by getRequiredPermissions along with the rationale text and request code 0 below.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };

    @Inject
    MessageRequest imService;
    @Inject
    DoctorRequest liveService;
    @Inject
    Doctor doctor;
    /**
     * Holds a tab position requested elsewhere; onResume applies it once and resets it.
     */
    @Inject
    SelectionState pendingTabStore;

    private MainPagerAdapter pagerAdapter;
    private MessageUpdateReceiver messageReceiver;
    private LoginReceiver loginReceiver;

    /**
     * Both components inject into this activity, so initView must call this before anything reads
     * the injected fields.
     */
    private void initComponents() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new ConfigModule(this));
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.build().injectMainActivity(this);


        PatientFragmentComponent.Builder patientBuilder = PatientFragmentComponent.builder();
        patientBuilder.setModule(new StorageModule(this));
        patientBuilder.setAppComponent(YuyiDoctorApplication.getComponent());
        patientBuilder.build().injectMainActivity(this);
    }

    private void registerLoginReceiver() {
        // Each receiver gets this activity; registering in initView pairs with unregistering in
        // onDestroy.
        loginReceiver = new LoginReceiver(this);
        IntentFilter filter = new IntentFilter("com.zd.yuyidoctor.intent.action.Logined");
        registerReceiver(loginReceiver, filter);
    }

    private void registerMessageReceiver() {
        messageReceiver = new MessageUpdateReceiver(this);
        IntentFilter filter = new IntentFilter("com.zd.yuyidoctor.intent.action.MessageUpdate");
        registerReceiver(messageReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    private void unregisterMessageReceiver() {
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initComponents();
        registerMessageReceiver();
        registerLoginReceiver();
        setStatusBarBackground(getResources().getColor(R.color.colorPrimary), true);
        // The adapter creates all three fragments up front, in the order consultation, health,
        // about-me, matching the menu item order.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(pagerAdapter);
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem reads the adapter's list, which instantiateItem keeps pointing at the
                // live fragment, so the colour comes from the fragment actually shown.
                BaseColorFragment fragment = (BaseColorFragment) pagerAdapter.getItem(position);
                setStatusBarBackground(fragment.getThemeColor(), true);
                // Page index and menu item index must match for swiping to check the right tab.
                mNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Taps jump without a scroll animation, and returning true marks the tapped item as
        // selected.
        mNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_consultation:
                    mContainer.setCurrentItem(0, false);
                    break;
                case R.id.navigation_health:
                    mContainer.setCurrentItem(1, false);
                    break;
                case R.id.navigation_aboutme:
                    mContainer.setCurrentItem(2, false);
                    break;
            }
            return true;
        });

        mContainer.setCurrentItem(0, true);
        // A limit of 3 with three pages keeps every page attached once created, so switching tabs
        // does not destroy their views.
        mContainer.setOffscreenPageLimit(3);


        // Writes the SDK versions to the debug log only.
        Log.d("iLiveSDK: ", ILiveSDK.getInstance().getVersion() + "\n" +
                " IMSDK:" + TIMManager.getInstance().getVersion() + "\n" +
                " AVSDK:" + "1.9.9.1013");


        Beta.checkUpgrade(false, false);
    }

    @Override
    protected String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    protected String getPermissionRationale() {
        return "为了正常使用康远医生端 App, 请允许开放相关权限~";
    }

    @Override
    protected int getPermissionRequestCode() {
        return 0;
    }

    @Override
    protected boolean isPermissionRequired() {
        return true;
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    public void createStatusBarView() {
        // The cast needs page 1 to hold a WorkbenchFragment, as the adapter constructor sets up;
        // this passes 0 where setupStatusBar passes 1.
        WorkbenchFragment patientFragment = (WorkbenchFragment) pagerAdapter.getItem(1);
        if (patientFragment != null) {
            patientFragment.showRedDot(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // At the task root, the whole task moves to the background instead of finishing; otherwise
        // moveTaskToBack(false) does nothing, because this activity is not the root.
        moveTaskToBack(isTaskRoot());
    }

    @Override
    protected void onDestroy() {
        // Unregistering runs before super.onDestroy and pairs with the registration in initView.
        unregisterMessageReceiver();
        unregisterLoginReceiver();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions outside 0 to 2 change nothing, but the store is still reset, so a request is
        // applied at most once.
        if (pendingTabStore.isEnabled()) {
            int pos = pendingTabStore.getPosition();
            switch (pos) {
                case 0:
                    mContainer.setCurrentItem(0, true);
                    break;
                case 1:
                    mContainer.setCurrentItem(1, true);
                    break;
                case 2:
                    mContainer.setCurrentItem(2, true);
                    break;
            }
            pendingTabStore.reset();
        }
    }

    public void setupStatusBar() {
        WorkbenchFragment patientFragment = (WorkbenchFragment) pagerAdapter.getItem(1);
        if (patientFragment != null) {
            patientFragment.showRedDot(1);
        }
    }

    public void markPatientUnread() {
        // The cast needs page 0 to hold a PatientManagementFragment; markPatientUnread passes 1
        // and clearPatientUnread passes 0.
        PatientManagementFragment fragment = (PatientManagementFragment) pagerAdapter.getItem(0);
        if (fragment != null) {
            fragment.showRedDot(1);
        }
    }

    public void clearPatientUnread() {
        PatientManagementFragment fragment = (PatientManagementFragment) pagerAdapter.getItem(0);
        if (fragment != null) {
            fragment.showRedDot(0);
        }
    }

    public void refreshFragments() {
        // Asks each of the three fragments to load its data again, in page order.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseColorFragment fragment = (BaseColorFragment) pagerAdapter.getItem(i);
            fragment.loadData();
        }
    }

    @Override
    public <T> void onResult(int what, int action, Result<T> result) {
        // Results with any other code are ignored.
        if (what == 65280) {
            handleResult(action, result, new ResultCallback<Doctor>() {
                @Override
                public boolean onSuccess(Result<Doctor> result) {
                    Doctor receivedDoctor = result.getData();
                    // The injected Doctor is updated in place rather than replaced, so this field
                    // keeps pointing at the same object.
                    doctor.resetWithDoctor(receivedDoctor);
                    AsyncSaveQueue.enqueue(65280, doctor);
                    //初始化个推SDK
                    PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
                    //注册个推Service
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
                    return true;
                }

                @Override
                public boolean onError(int errorCode, String errorMessage) {
                    // Both error paths show the message and open login without finishing this
                    // activity, so it stays below the login screen.
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return true;
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return true;
                }
            });
        }

    }

    /**
     * Keeps one fragment per page; instantiateItem replaces each entry with the fragment
     * FragmentStatePagerAdapter actually attaches, which after a state restore is a restored
     * instance rather than the one built in the constructor.
     */
    private static class MainPagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseColorFragment> fragments = new ArrayList<>(3);

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments.add(new PatientManagementFragment());
            fragments.add(new WorkbenchFragment());
            fragments.add(new DoctorCenterFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseColorFragment fragment = (BaseColorFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 3, which must match the size of the fragment list and the number of menu
            // items.
            return 3;
        }
    }
}
