/*
 * Binds DietRecordHistoryFragment's list view: the constructor looks up rcl_diet_container in the
 * inflated layout and fails if it is missing or of the wrong type, and unbind clears the field
 * once, throwing on a second call.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class DietRecordHistoryFragment_ViewBinding implements Unbinder {
    private DietRecordHistoryFragment target;

    public DietRecordHistoryFragment_ViewBinding(DietRecordHistoryFragment target, View source) {
        this.target = target;

        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_diet_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        DietRecordHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshRecycleView = null;
    }
}
