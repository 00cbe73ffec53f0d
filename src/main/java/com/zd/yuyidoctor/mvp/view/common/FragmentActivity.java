package com.zd.yuyidoctor.mvp.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.FragmentStack;

/**
 * Host for fragments swapped in one container. The toolbar title is driven by the fragments
 * through setToolbarTitle.
 */
public abstract class FragmentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    protected FragmentStack fragmentNavigator;

    public FragmentActivity() {
        fragmentNavigator = new FragmentStack(getSupportFragmentManager(), getFragmentContainerId());
    }

    @Override
    protected boolean isPermissionRequired() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts blank; the shown fragment supplies the title.
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(getNavigationIconRes());
        // The hook runs before setSupportActionBar, so subclasses can change the toolbar before it
        // becomes the action bar.
        onToolbarReady(mToolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> navigateBack());
    }

    /**
     * With one entry left the activity finishes instead of popping, so the container is never left
     * empty. Any other count goes to resumeTopFragment.
     */
    public void navigateBack() {
        if (fragmentNavigator.getBackStackCount() == 1) {
            finish();
        } else {
            fragmentNavigator.resumeTopFragment();
        }
    }

    /**
     * System back follows the same rule as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Shows a fragment
     *
     * @param fragment        the class of fragment
     * @param title           current title
     * @param prevTitle       previous title
     * @param addToBackStack  add current fragment to back stack
     */
    public void showFragment(Class<? extends BaseFragment<? extends FragmentActivity>> fragment, String title, String prevTitle, boolean addToBackStack) {
        fragmentNavigator.replaceFragment(fragment, title, prevTitle, addToBackStack);
    }

    /**
     * Shows a fragment
     *
     * @param fragment        the class of fragment
     * @param args            an optional bundle argument for fragment
     * @param title           current title
     * @param prevTitle       previous title
     * @param addToBackStack  add current fragment to back stack
     */
    public void showFragmentWithBundle(Class<? extends BaseFragment<? extends FragmentActivity>> fragment, String title, String prevTitle, Bundle args, boolean addToBackStack) {
        // replaceFragmentWithBundle takes args before title and prevTitle, an order that differs
        // from this method's own parameters.
        fragmentNavigator.replaceFragmentWithBundle(fragment, args, title, prevTitle, addToBackStack);
    }

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    protected void onToolbarReady(Toolbar toolbar) {}

    @DrawableRes
    public int getNavigationIconRes() {
        return R.drawable.back;
    }

    protected abstract int getFragmentContainerId();
}
