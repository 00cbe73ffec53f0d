/*
 * Base for the app's fragments. It keeps the host activity cast to T, inflates the subclass layout
 * once and reuses it when the view is recreated, binds views with ButterKnife and calls initViews.
 * Lifecycle callbacks push distinct codes into a BehaviorSubject that createTransformer passes to
 * DistinctTransformers. setUserVisibleHint turns visibility changes into onVisible or onInvisible
 * once a view exists. handleResult routes request outcomes the same way BaseActivity does.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.repository.base.BasePresenter;
import app.repository.base.PresenterView;
import com.zd.repository.memory.ObjectProvider;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.DistinctTransformers;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.ObservableTransformer;

public abstract class BaseFragment <T extends Activity> extends Fragment implements PresenterView {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected T activity;

    /**
     * Kept after onDestroyView, so a fragment that comes back from the back stack reuses the same
     * view tree and its view state.
     */
    protected View rootView;

    private Unbinder unbinder;

    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    @Override
    public int nextRequestId() {
        return 0x0000ff09;
    }

    @Override
    public <R> ObservableTransformer<R, R> createTransformer(Integer integer, BasePresenter presenter) {
        return DistinctTransformers.distinctUntilChanged(lifecycleSubject, integer, presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: a host of the wrong type fails only later, at the point where activity
        // is used as its concrete type.
        activity = (T) getActivity();
        lifecycleSubject.onNext(0x0000ff06);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        b.a.a.a_2.a(getContext(), DisplayUtils.designWidth);
        lifecycleSubject.onNext(0x0000ff08);
        int layoutResId = getLayoutResId();
        if (rootView == null) {
            rootView = inflater.inflate(layoutResId, container, false);
        } else {
            // A reused rootView can still be attached to its old container. It is detached first,
            // because adding a view that already has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Binding is redone on every onCreateView, including for a reused view. The Unbinder is
        // released again in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Set before initViews, so visibility hints that arrive during or after initViews reach
        // onVisible and onInvisible.
        viewCreated = true;
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pushed before super.onDestroyView, so subscribers get the code while the bound views are
        // still set.
        lifecycleSubject.onNext(0x0000ff09);
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(0x0000ff07);
        activity = null;
    }


    protected abstract int getLayoutResId();

    protected abstract void initViews(View rootView);

    protected void onVisible(){

    }

    protected void onInvisible(){

    }

    /**
     * Guards setUserVisibleHint: hints that arrive before onCreateView or after onDestroyView
     * trigger neither hook.
     */
    protected boolean viewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint sent before the view exists, for example by a pager adapter, is dropped. No
        // catch-up call is made once the view is created.
        if (rootView != null && viewCreated) {
            if (isVisibleToUser) {
                onVisible();
            }else{
                onInvisible();
            }
        }
    }

    @Override
    public <T> void onResult(int requestId, int eventCode, Result<T> result) {

    }

    @Override
    public <T> void onResultWithArgs(int requestId, int eventCode, Result<T> result, Object... args) {

    }

    /**
     * Same routing as BaseActivity.handleResult, but uses getContext() for the toasts and the
     * login intent.
     */
    public <R> void handleResult(int requestId, Result result, ResultCallback<R> resultCallback) {
        switch (requestId) {
            case 1:
                /* 请求失败返回错误信息 */
                if (!resultCallback.onError(result.getCode(), result.getMsg())) {
                    if(result.getCode() == 201){
                        //do nothing
                    }else if(result.getCode() == 10005){
                        /** 登录过期 */
                        Boolean tokenInvalid = (Boolean) ObjectProvider.sharedInstance().get("tokenInvalid");
                        // The shared tokenInvalid flag keeps repeated 10005 errors from opening
                        // LoginActivity more than once.
                        if(tokenInvalid!=null && tokenInvalid){
                            return;
                        }
                        ObjectProvider.sharedInstance().set("tokenInvalid",true);
                        Toast.makeText(getContext(), "您的登录 Token 已失效,现在将重新进入登录界面", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 0:
                /* 请求成功，获取返回的数据 */
                resultCallback.onSuccess(result);
                break;
            case 2:
                if (!resultCallback.onNetworkError(result.getThrowable())) {
                    Toast.makeText(getContext(), "网络异常~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
