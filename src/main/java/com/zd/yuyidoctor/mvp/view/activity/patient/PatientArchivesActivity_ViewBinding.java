/*
 * Extends the base binding, whose constructor binds the base activity's views first. This class
 * then binds the history-records image, which is also the click target for onViewClicked. unbind
 * clears this class's field and listener, throws if called twice, and calls super.unbind last.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity_ViewBinding;

public class PatientArchivesActivity_ViewBinding extends FragmentActivity_ViewBinding {
    private PatientArchivesActivity target;

    private View historyRecordsView;

    public PatientArchivesActivity_ViewBinding(final PatientArchivesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.history_records, "field 'mHistoryRecords' and method 'onViewClicked'");
        // The same found view is cast to ImageView for the field and kept as a plain View so its
        // listener can be removed in unbind.
        target.mHistoryRecords = Utils.castView(view, R.id.history_records, "field 'mHistoryRecords'", ImageView.class);
        historyRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PatientArchivesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryRecords = null;

        historyRecordsView.setOnClickListener(null);
        historyRecordsView = null;

        super.unbind();
    }
}
