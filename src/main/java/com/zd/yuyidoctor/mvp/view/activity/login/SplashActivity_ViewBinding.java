/*
 * Binds SplashActivity's pager and three indicator views. It sets no listeners, so unbind only
 * clears the four fields and rejects a second call.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.page_container, "field 'mPageContainer'", ViewPager.class);
    // The indicators are plain Views, so no cast is needed; findRequiredView still throws if an id
    // is missing.
    target.mIndicate1 = Utils.findRequiredView(source, R.id.page1, "field 'mIndicate1'");
    target.mIndicate2 = Utils.findRequiredView(source, R.id.page2, "field 'mIndicate2'");
    target.mIndicate3 = Utils.findRequiredView(source, R.id.page3, "field 'mIndicate3'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageContainer = null;
    target.mIndicate1 = null;
    target.mIndicate2 = null;
    target.mIndicate3 = null;
  }
}
