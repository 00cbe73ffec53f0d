/*
 * Lets the doctor view and edit name, department and profession, and opens the upload screen for
 * qualification documents. initViews injects doctor and presenter, fills the three labels from
 * doctor and starts a request; a reply of type 65292 stores the selectable options as a
 * QualificationEntity. Each edit dialog stores the chosen value and a pendingAction code before
 * sending it through presenter.sendImageMessage. The reply of type 65286 uses that code to copy
 * the value into the label and the Doctor, then queues the doctor for saving, so the dialogs and
 * onResult share newName, selectedDepartment, selectedProfession and pendingAction.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.QualificationEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import javax.inject.Inject;

public class QualificationFragment extends BaseTitledFragment {
    @BindView(R.id.name)
    SeparatedTextview mName;
    @BindView(R.id.department)
    SeparatedTextview mDepartment;
    @BindView(R.id.profession)
    SeparatedTextview mProfession;

    /**
     * Values held between sending an edit and its reply, so the reply handler knows what to show
     * and store.
     */
    private String newName;
    private String selectedDepartment;
    private String selectedProfession;
    /**
     * Which edit awaits a reply: -1 none yet, 0 name, 1 department, 2 profession. Only the most
     * recent edit is kept, so a reply is applied to whichever edit was sent last.
     */
    private int pendingAction = -1;

    @Inject
    Doctor doctor;

    /**
     * Department and profession options; stays null until the 65292 reply arrives, and both choice
     * dialogs do nothing while it is null.
     */
    private QualificationEntity qualification;

    @Inject
    MessageRequest presenter;

    private void showNameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("修改姓名");
        builder.setPlaceholder("姓名");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // The typed name is trimmed; if it is then empty, a toast is shown and the dialog stays
        // open because dismiss is not called.
        builder.addAction("更改", (dialog, index) -> {
            newName = builder.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                Toast.makeText(getContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // pendingAction is set before the request so the 65286 reply knows to update the
                // name.
                pendingAction = 0;
                presenter.sendImageMessage(doctor.getUid(), "nickname", newName);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void initComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectQualificationFragment(this);
    }

    private void showDepartmentDialog() {
        // Shows nothing when the options are missing or the department list is empty.
        if (qualification != null && qualification.getDepartment().size() != 0) {
            String[] department = new String[qualification.getDepartment().size()];
            // Ids sit in a parallel array so a picked row index maps straight to the id sent with
            // the request.
            int[] department_id = new int[qualification.getDepartment().size()];
            // The preselected row is the last option whose name equals the doctor's current
            // department, or row 0 when none match; for options A, B, C and a doctor in B it is 1.
            int selectedIndex = 0;
            for (int index = 0, length = qualification.getDepartment().size(); index < length; index++) {
                department[index] = qualification.getDepartment().get(index).getName();
                department_id[index] = qualification.getDepartment().get(index).getId();
                if (department[index].equals(doctor.getDepartment())) {
                    selectedIndex = index;
                }
            }
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext());
            builder.addItems(department, (DialogInterface.OnClickListener) (dialog, index) -> {
                selectedDepartment = department[index];
                pendingAction = 1;
                // The department goes out as its id turned into a string, while the label and
                // Doctor later receive the name kept in selectedDepartment.
                presenter.sendImageMessage(doctor.getUid(), "department", department_id[index] + "");
                dialog.dismiss();
            });
            builder.setCheckedIndex(selectedIndex);
            builder.show();
        }
    }

    private void showProfessionDialog() {
        if (qualification != null && qualification.getProfession().size() != 0) {
            String[] profession = new String[qualification.getProfession().size()];
            int[] department_id = new int[qualification.getProfession().size()];

            // Same selection rule as for departments: the last matching profession name, otherwise
            // row 0.
            int selectedIndex = 0;
            for (int index = 0, length = qualification.getProfession().size(); index < length; index++) {
                profession[index] = qualification.getProfession().get(index).getName();
                department_id[index] = qualification.getProfession().get(index).getId();
                if (profession[index].equals(doctor.getProfession())) {
                    selectedIndex = index;
                }
            }
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext());
            builder.addItems(profession, (DialogInterface.OnClickListener) (dialog, index) -> {
                selectedProfession = profession[index];
                pendingAction = 2;
                // The profession id goes out as a string; the name waits in selectedProfession for
                // the reply.
                presenter.sendImageMessage(doctor.getUid(), "profession", department_id[index] + "");
                dialog.dismiss();
            });
            builder.setCheckedIndex(selectedIndex);
            builder.show();
        }
    }

    @OnClick({R.id.name, R.id.department, R.id.profession, R.id.authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name:
                showNameDialog();
                break;
            case R.id.department:
                showDepartmentDialog();
                break;
            case R.id.profession:
                showProfessionDialog();
                break;
            case R.id.authentication:
                ((FragmentActivity) activity).showFragment(QualificationUploadFragment.class, "资质认证", currentTitle,false);
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        // Injection first, since the following lines read doctor and presenter.
        initComponent();
        mName.setSecondText(doctor.getName());
        mDepartment.setSecondText(doctor.getDepartment());
        mProfession.setSecondText(doctor.getProfession());
        // Sent after the labels are filled from doctor, so the screen shows stored values while
        // the request is outstanding; only replies of types 65286 and 65292 are acted on in
        // onResult.
        presenter.queryByKey(doctor.getUid());
    }

    @Override
    public <T> void onResult(int requestType, int status, Result<T> result) {
        if (requestType == 65286) {
            handleResult(status, result, new ResultCallback<QualificationEntity>() {
                @Override
                public boolean onSuccess(Result<QualificationEntity> result) {
                    // A success while pendingAction is still -1 updates no field but still queues
                    // the doctor for saving.
                    switch (pendingAction) {
                        case 0:
                            mName.setSecondText(newName);
                            doctor.setName(newName);
                            ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                            break;
                        case 1:
                            mDepartment.setSecondText(selectedDepartment);
                            doctor.setDepartment(selectedDepartment);
                            break;
                        case 2:
                            mProfession.setSecondText(selectedProfession);
                            doctor.setProfession(selectedProfession);
                            break;
                    }
                    // Runs after every successful 65286 reply, whichever field changed, so the
                    // updated Doctor is always queued with 65280.
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }
            });
        } else if (requestType == 65292) {
            handleResult(status, result, new ResultCallback<QualificationEntity>() {
                @Override
                public boolean onSuccess(Result<QualificationEntity> result) {
                    // Stores the options for later dialog use; nothing on screen changes here.
                    qualification=result.getData();
                    return true;
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_professional_qualification;
    }
}
