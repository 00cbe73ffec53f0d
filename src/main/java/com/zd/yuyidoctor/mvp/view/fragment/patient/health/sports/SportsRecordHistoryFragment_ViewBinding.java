/*
 * Attaches SportsRecordHistoryFragment to its layout: the constructor finds rcl_sports_container
 * under the root view and stores it as mRefreshRecycleView, failing when that view is absent or of
 * another type. unbind nulls that field and the held target, and any further unbind throws.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

public class SportsRecordHistoryFragment_ViewBinding implements Unbinder {
	private SportsRecordHistoryFragment target;

	public SportsRecordHistoryFragment_ViewBinding(SportsRecordHistoryFragment target, View source) {
		this.target = target;

		target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_sports_container,
				"field 'mRefreshRecycleView'", RefreshRecycleView.class);
	}

	@Override
	public void unbind() {
		SportsRecordHistoryFragment target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshRecycleView = null;
	}
}
