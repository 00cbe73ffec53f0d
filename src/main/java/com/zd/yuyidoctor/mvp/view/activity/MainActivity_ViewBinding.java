/*
 * Assigns MainActivity's three view fields from a source view by id, failing with a message that
 * names the field when a view is missing or of the wrong type, and clears them on unbind. The
 * constructor must run after the layout is inflated.
 */
package com.zd.yuyidoctor.mvp.view.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mContainer'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind works only once: the second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mNavigation = null;
        target.mContainer = null;
    }
}
