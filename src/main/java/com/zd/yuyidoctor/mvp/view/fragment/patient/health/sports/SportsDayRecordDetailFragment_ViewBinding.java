/*
 * Connects SportsDayRecordDetailFragment to its inflated layout: the constructor looks up
 * rv_record under the given root and stores it in mRvDayRecord, failing if that view is missing or
 * not a RecyclerView. unbind clears that field and the held target, so a second call throws.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;

public class SportsDayRecordDetailFragment_ViewBinding implements Unbinder {
	private SportsDayRecordDetailFragment target;

	public SportsDayRecordDetailFragment_ViewBinding(SportsDayRecordDetailFragment target, View source) {
		this.target = target;

		target.mRvDayRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvDayRecord'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		SportsDayRecordDetailFragment target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvDayRecord = null;
	}
}
