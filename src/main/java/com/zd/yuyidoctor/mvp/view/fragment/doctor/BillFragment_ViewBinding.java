/*
 * Binds BillFragment's list container from the inflated view and clears it on unbind. Because the
 * first unbind nulls target, a second call throws IllegalStateException.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class BillFragment_ViewBinding implements Unbinder {
    private BillFragment target;

    public BillFragment_ViewBinding(BillFragment target, View source) {
        this.target = target;

        // Fails with the quoted field description if bill_container is missing or is not a
        // RefreshRecycleView.
        target.mBillContainer = Utils.findRequiredViewAsType(source, R.id.bill_container, "field 'mBillContainer'", RefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        BillFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillContainer = null;
    }
}
