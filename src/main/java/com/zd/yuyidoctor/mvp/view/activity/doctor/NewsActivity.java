/*
 * Shows the news list fragment in the layout's container, adding it only when no saved state
 * exists, so a recreated activity keeps the fragment already restored.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.os.Bundle;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.NewsListFragment;

public class NewsActivity extends FragmentActivity {

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    if(savedInstanceState == null) {
      showFragment(NewsListFragment.class, "消息", "", false);
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_news;
  }

  @Override protected int getFragmentContainerId() {
    return R.id.container;
  }
}
