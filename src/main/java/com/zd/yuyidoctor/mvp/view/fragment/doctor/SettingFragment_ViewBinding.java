/*
 * Connects SettingFragment's Alipay row and clear-cache view to its fields and sends clicks on
 * those two views and on the logout button to onViewClicked through debouncing listeners. Each
 * lookup fails with a message naming the field or method when the view is missing or of the wrong
 * type. The logout button gets a listener but no field. unbind() clears the two fields and all
 * three listeners, and a second call throws IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View bindAlipayView;

  private View clearCacheView;

  /**
   * Kept only so that unbind() can remove its click listener; the fragment has no field for this
   * view.
   */
  private View logoutBtnView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_alipay, "field 'mBindAlipay' and method 'onViewClicked'");
    target.mBindAlipay = Utils.castView(view, R.id.bind_alipay, "field 'mBindAlipay'", SeparatedTextview.class);
    bindAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onViewClicked'");
    target.mClearCache = Utils.castView(view, R.id.clear_cache, "field 'mClearCache'", TextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, since there is no field to fill for this view.
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindAlipay = null;
    target.mClearCache = null;

    bindAlipayView.setOnClickListener(null);
    bindAlipayView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
