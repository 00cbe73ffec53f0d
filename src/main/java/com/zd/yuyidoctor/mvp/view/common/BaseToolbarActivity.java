/*
 * Activity base whose initView sets up the bound toolbar with the subclass title resource, white
 * text and a back icon, and makes it the action bar. Tapping the icon finishes the activity.
 * mToolbar is usable here because BaseActivity binds views before calling initView.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.zd.yuyidoctor.R;

public abstract class BaseToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar.setTitle(getToolbarTitleRes());
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onNavigationBack());
    }

    private void onNavigationBack() {
        this.finish();
    }

    protected abstract int getToolbarTitleRes();
}
