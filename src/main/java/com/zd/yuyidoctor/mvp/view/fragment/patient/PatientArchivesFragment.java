/*
 * Shows one patient's archive as a refreshable list and routes taps on its rows to follow-up
 * calls, remark editing or the matching health-record screens. initViews injects the presenter and
 * doctor, reads patientId, type and fromWorkbench from the arguments, then builds the list, which
 * sends the first archive query at once. Replies arrive later through onResult and
 * onResultWithArgs, keyed by request code; they fill the list, report call outcomes, or write an
 * edited remark into row 0 and the host activity's result. The followUpSubmitted flag is shared
 * between the click handler and the reply handlers to refuse repeated follow-ups.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.RefreshListHelper;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.adapter.PatientArchivesAdapter;
import com.zd.yuyidoctor.mvp.view.adapter.entity.PatientArchivesItemEntity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthPlanFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.widget.RefreshRecycleView;

import java.util.List;

import javax.inject.Inject;

public class PatientArchivesFragment extends BaseTitledFragment {

    @BindView(R.id.container)
    RefreshRecycleView mContainer;
    /**
     * Owns the adapter, empty view and load state. It stays null until initRecyclerList runs, and
     * that only happens when arguments were supplied.
     */
    private RefreshListHelper<PatientArchivesItemEntity, BaseViewHolder, PatientArchivesAdapter> archivesList;
    private String patientId;
    /**
     * Read from the "type" argument. It is sent with every archive query and picks the follow-up
     * request: 1 or 2 sends one, and any other value sends none but still sets followUpSubmitted.
     */
    private int archiveType;
    /**
     * When true, visibility changes leave the host activity's history-record views untouched.
     */
    private boolean fromWorkbench;
    /**
     * Set as soon as a follow-up is sent, before any reply, so a second tap is refused. Only error
     * and network-error replies clear it, so after a successful call it stays set for the life of
     * this fragment.
     */
    private boolean followUpSubmitted = false;

    @Inject
    DoctorRequest presenter;

    @Inject
    Doctor doctor;

    /**
     * Wires the adapter, the child and row click handlers, the empty view and pull-to-refresh,
     * then issues the first archive query. The presenter and doctor must already be injected.
     */
    private void initRecyclerList() {
        archivesList = new RefreshListHelper<>(mContainer, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        archivesList.setAdapterFactory(PatientArchivesAdapter::new);
        archivesList.setItemChildClickListener((adapter, v, position) -> {
            int itemViewType = adapter.getItemViewType(position);

            // view type 1: follow-up / message buttons, view type 0: patient remark
            if (itemViewType == 1) {
                switch (v.getId()) {
                    case R.id.follow_up:
                        if (!followUpSubmitted) {
                            if (archiveType == 1) {
                                // The doctor's uid is sent with the patient id; the reply is
                                // handled in onResultWithArgs.
                                presenter.queryDoctorSummary(patientId, doctor.getUid());
                            } else if (archiveType == 2) {
                                presenter.queryConsultation(patientId, doctor.getUid());
                            }
                            followUpSubmitted = true;
                        } else {
                            Toast.makeText(getContext(), "您已随访过一次,不能连续多次随访!", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.message:
                        Toast.makeText(getContext(), "暂未开通！", Toast.LENGTH_LONG).show();
                        break;
                }
            } else if (itemViewType == 0) {

                // The "修改" action sends the trimmed text, which may be empty, with the patient id.
                // The row itself is only changed once the reply succeeds.
                QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(getContext());
                dialogBuilder.setTitle("患者备注")
                        .setPlaceholder("备注")
                        .addAction(0, "取消", 2, (dialog, index) -> dialog.dismiss())
                        .addAction(0, "修改", 0, (dialog, index) -> {
                            String remark = dialogBuilder.getEditText().getText().toString().trim();
                            presenter.queryBookingStatus(patientId, remark, doctor.getUid());
                            dialog.dismiss();
                        })
                        .show();
            }

        });
        archivesList.setItemClickListener((adapter, v, position) -> {
            // Row clicks dispatch on the entity's item type, and each case reads a different
            // sub-object of the entity. Item types not listed do nothing.
            PatientArchivesItemEntity entity = archivesList.getItem(position);

            int itemType = entity.getItemType();

            switch (itemType) {
                case 3:
                    openHealthHistory(entity.getMainModule().getId(), entity.getPatientId());
                    break;
                case 5:
                    // The module's nextPage value, not its id, chooses the history screen in
                    // openRecordHistory.
                    openRecordHistory(entity.getPhysicalModule().getName(), entity.getPhysicalModule().getNextPage(), entity.getPatientId());
                    break;
                case 2:
                    openHealthPlan(entity.getHealthPlan().getId(), entity.getPatientId());
                    break;
                case 4:
                    openModuleRecord(entity.getOtherModule().getName(), entity.getOtherModule().getId(), patientId);
                    break;
            }
        });
        // Shown whenever the list has no rows to display, including after a failed load.
        archivesList.setEmptyView(EmptyViewFactory.createEmptyViewWithSecondary(getContext(), R.drawable.inset_brokennet, "网络竟然崩溃了", "别紧张，试试看刷新页面~"));
        archivesList.setRefreshListener(resetView -> {
            // Sets load state 3, then re-sends the same query as the first load; its reply arrives
            // in onResult.
            archivesList.setLoadState(3);
            presenter.queryDoctorByCode(archiveType, patientId, doctor.getUid());
        });
        presenter.queryDoctorByCode(archiveType, patientId, doctor.getUid());
    }

    /**
     * Builds the injection component with a StorageModule tied to this fragment, then fills the
     * presenter and doctor fields.
     */
    private void initComponent() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent()).build()
                .injectPatientArchivesFragment(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (!fromWorkbench) {
            this.showActivityTabs();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!fromWorkbench) {
            this.hideActivityTabs();
        }
    }

    public void showActivityTabs(){
        ((PatientArchivesActivity) activity).hideHistoryRecords();
    }

    public void hideActivityTabs(){
        ((PatientArchivesActivity) activity).showHistoryRecords();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first, because initRecyclerList uses presenter and doctor straight
        // away.
        initComponent();
        Bundle bundle = getArguments();
        // Without arguments the list is never built and no query is sent.
        if (bundle != null) {
            patientId = bundle.getString("patientId");
            archiveType = bundle.getInt("type");
            fromWorkbench = bundle.getBoolean("fromWorkbench", false);
            initRecyclerList();
        }
    }

    /**
     * Maps type 1 to 5 onto the diet, step, weight, sports and medical-report history screens,
     * each titled with name; other values open nothing. Every screen gets only the patient id,
     * with currentTitle as the back title and false as the last flag.
     */
    private void openRecordHistory(String name, int type, String patientId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);

        switch (type) {
            case 1:
                ((FragmentActivity) activity).showFragmentWithBundle(DietRecordHistoryFragment.class, name, currentTitle, bundle, false);
                break;
            case 2:
                ((FragmentActivity) activity).showFragmentWithBundle(StepRecordHistoryFragment.class, name, currentTitle, bundle, false);
                break;
            case 3:
                ((FragmentActivity) activity).showFragmentWithBundle(WeightRecordHistoryFragment.class, name, currentTitle, bundle, false);
                break;
            case 4:
                ((FragmentActivity) activity).showFragmentWithBundle(SportsRecordHistoryFragment.class, name, currentTitle, bundle, false);
                break;
            case 5:
                ((FragmentActivity) activity).showFragmentWithBundle(MedicalReportHistoryFragment.class, name, currentTitle, bundle, false);
                break;
        }
    }

    private void openHealthPlan(String id, String patientId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putString("healthPlanId", id);

        ((FragmentActivity) activity).showFragmentWithBundle(HealthPlanFragment.class, "健康计划详情", currentTitle, bundle, false);
    }

    /**
     * Only module ids 4, 5 and 6 open the blood-pressure, blood-sugar or fetal-heart history;
     * other ids do nothing.
     */
    private void openHealthHistory(int type, String patientId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);

        switch (type) {
            case 4:
                ((FragmentActivity) activity).showFragmentWithBundle(BloodPressureRecordsFragment.class, "血压历史记录", currentTitle, bundle, false);
                break;
            case 5:
                ((FragmentActivity) activity).showFragmentWithBundle(BloodSugarRecordsFragment.class, "血糖历史记录", currentTitle, bundle, false);
                break;
            case 6:
                ((FragmentActivity) activity).showFragmentWithBundle(FetalHeartHistoryFragment.class, "胎心率历史记录", currentTitle, bundle, false);
                break;
        }
    }

    /**
     * Opens the generic detail screen with the module id. Its title is the module name followed by
     * "记录详情".
     */
    private void openModuleRecord(String name, int id, String patientId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putInt("moduleId", id);
        ((FragmentActivity) activity).showFragmentWithBundle(HealthDataDetailFragment.class, name + "记录详情", currentTitle, bundle, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patient_archives;
    }

    @Override
    public <T> void onResult(int requestCode, int requestId, Result<T> result) {
        switch (requestCode) {
            case 65308:
                handleResult(requestId, result, new ResultCallback<List<PatientArchivesItemEntity>>() {
                    @Override
                    public boolean onSuccess(Result<List<PatientArchivesItemEntity>> response) {
                        archivesList.loadData(response.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        archivesList.loadData(null, 1);
                        return super.onError(code, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        archivesList.loadData(null, 1);
                        return super.onNetworkError(throwable);
                    }
                });
                break;
        }
    }

    @Override
    public <T> void onResultWithArgs(int requestCode, int requestId, Result<T> result, Object... args) {
        // These replies need the arguments the request was sent with, and in each case args[0]
        // must be a String.
        switch (requestCode) {
            // Codes 65320 and 65321 share one handler. Success starts the application's call
            // listener with args[0]. Failures clear followUpSubmitted so the doctor can try again.
            case 65320:
            case 65321:
                handleResult(requestId, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> response) {
                        Toast.makeText(getContext(), "拨打成功,请耐心等待患者接听~", Toast.LENGTH_SHORT).show();
                        ((YuyiDoctorApplication) ((FragmentActivity) activity).getApplication()).startCallListener((String) args[0]);
                        return true;
                    }

                    @Override
                    public boolean onError(int code, String msg) {
                        followUpSubmitted = false;
                        return super.onError(code, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        followUpSubmitted = false;
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            // Code 65322 carries the new remark in args[0]. Row 0 must hold the patient info: its
            // remark is replaced and redrawn. The host activity's result is then set to RESULT_OK,
            // with the position from its launching intent (default 0), the remark and the archive
            // type.
            case 65322:
                handleResult(requestId, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> response) {
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        PatientArchivesItemEntity entity = (PatientArchivesItemEntity) archivesList.getItem(0);
                        String remark = (String) args[0];
                        entity.getPatientInfo().setRemark(remark);
                        archivesList.notifyItemChanged(0);
                        Intent intent = new Intent();
                        intent.putExtra("position", ((FragmentActivity) activity).getIntent().getIntExtra("position", 0));
                        intent.putExtra("remark", remark);
                        intent.putExtra("type", archiveType);
                        ((FragmentActivity) activity).setResult(Activity.RESULT_OK, intent);
                        return true;
                    }
                });
                break;
        }
    }
}
