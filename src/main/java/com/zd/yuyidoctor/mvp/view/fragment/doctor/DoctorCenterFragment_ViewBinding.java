/*
 * Connects DoctorCenterFragment to its inflated layout. The constructor looks up each required
 * view, casts the five that the fragment holds as fields, and gives nine views a debouncing click
 * listener that forwards to onViewClicked. References to the views that carry listeners are kept
 * so unbind can detach them. unbind clears the fragment's view fields and every listener, and may
 * run only once: a second call throws.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.widget.DoctorOverviewView;
import com.zd.yuyidoctor.mvp.view.widget.MutilDrawableTextView;

public class DoctorCenterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the views; unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private DoctorCenterFragment target;

    /**
     * Clicked views are stored separately from the fragment's fields because news, setting,
     * account, service plan, summary and online service have no field but still need their
     * listener removed.
     */
    private View viewAvatar;

    private View viewServicePlan;

    private View viewNews;

    private View viewQualification;

    private View viewRecord;

    private View viewSetting;

    private View viewAccount;

    private View viewSummary;

    private View viewOnlineService;

    public DoctorCenterFragment_ViewBinding(final DoctorCenterFragment target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method bound to this id; it appears in the
        // error raised when the view is missing from the layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
        target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
        viewAvatar = view;
        // DebouncingOnClickListener ignores taps that arrive right after one it has accepted, so a
        // quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Name and overview have no click binding, so they are only looked up and cast.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mDoctorOverview = Utils.findRequiredViewAsType(source, R.id.doctor_overview, "field 'mDoctorOverview'", DoctorOverviewView.class);
        view = Utils.findRequiredView(source, R.id.record, "field 'mHistoryRecord' and method 'onViewClicked'");
        target.mHistoryRecord = Utils.castView(view, R.id.record, "field 'mHistoryRecord'", MutilDrawableTextView.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qualification, "field 'mQualification' and method 'onViewClicked'");
        target.mQualification = Utils.castView(view, R.id.qualification, "field 'mQualification'", MutilDrawableTextView.class);
        viewQualification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here on the views serve only as click targets; the fragment keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.news, "method 'onViewClicked'");
        viewNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.account, "method 'onViewClicked'");
        viewAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_plan, "method 'onViewClicked'");
        viewServicePlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.summary, "method 'onViewClicked'");
        viewSummary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.online_service, "method 'onViewClicked'");
        viewOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local first, so the field can be nulled right away while the local is
        // still used to clear the fragment's fields.
        DoctorCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.mDoctorOverview = null;
        target.mHistoryRecord = null;
        target.mQualification = null;

        // Detaching each listener drops that listener's reference to the fragment, and nulling the
        // stored views releases this binder's hold on the layout.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewQualification.setOnClickListener(null);
        viewQualification = null;
        viewNews.setOnClickListener(null);
        viewNews = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewAccount.setOnClickListener(null);
        viewAccount = null;
        viewServicePlan.setOnClickListener(null);
        viewServicePlan = null;
        viewSummary.setOnClickListener(null);
        viewSummary = null;
        viewOnlineService.setOnClickListener(null);
        viewOnlineService = null;
    }
}
