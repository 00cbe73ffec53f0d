/*
 * Shows the doctor's account value and opens the bill and withdrawal screens. initViews injects
 * the shared Doctor and request object, fills the label from the cached Doctor, then sends a
 * request whose reply arrives in onResult under id 65294. A successful reply writes the returned
 * value into both the label and the Doctor, queues the Doctor for saving and clears needsLoad.
 * After that first success, each later visibility redraws the label from the Doctor.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;

import javax.inject.Inject;

public class AccountFragment extends BaseTitledFragment {

    @BindView(R.id.account)
    TextView mAccount;

    @Inject
    MessageRequest presenter;
    /**
     * Stays true until the first successful reply, so onVisible does not redraw the label before
     * the server value has been copied into doctor.
     */
    private boolean needsLoad = true;

    @Inject
    Doctor doctor;

    /**
     * Builds a component on top of the application component, with a module tied to this fragment,
     * and fills the fields marked with Inject.
     */
    private void injectDependencies() {
        DaggerAppComponent.builder()
                .dependencies(YuyiDoctorApplication.getComponent())
                .appModule(new ConfigModule(this))
                .build()
                .injectAccountFragment(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!needsLoad) {
            mAccount.setText(doctor.getAccount());
        }
    }

    /**
     * Both buttons share this handler. The host activity must be a FragmentActivity or the cast
     * throws ClassCastException, and each target screen gets its own fixed title plus the current
     * one.
     */
    @OnClick({R.id.bill, R.id.reflect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bill:
                ((FragmentActivity) activity).showFragment(BillFragment.class, "账单明细", currentTitle, false);
                break;
            case R.id.reflect:
                ((FragmentActivity) activity).showFragment(WithDrawalsFragment.class, "提现申请", currentTitle, false);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initViews(View view) {
        // Injection has to come first because the next two lines read doctor and presenter.
        injectDependencies();
        mAccount.setText(doctor.getAccount());
        presenter.muteConversation(doctor.getUid());
    }

    @Override
    public <T> void onResult(int requestId, int status, Result<T> result) {
        // Replies with any other request id are ignored.
        if (requestId == 65294)
            handleResult(status, result, new ResultCallback<String>(){
                @Override
                public boolean onSuccess(Result<String> result) {
                    String account = result.getData();
                    mAccount.setText(account);
                    doctor.setAccount(account);
                    needsLoad = false;
                    // The Doctor is updated before it is queued, so the saved copy already holds
                    // the new account.
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }
            });
    }
}
