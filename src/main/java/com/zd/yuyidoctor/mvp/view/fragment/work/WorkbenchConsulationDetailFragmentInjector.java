/*
 * Static setters that write a Doctor and a CountdownRequest straight into a
 * WorkbenchConsulationDetailFragment's package-visible fields, so injection code can fill them.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import com.zd.repository.entity.doctor.Doctor;

import app.net.request.CountdownRequest;

public final class WorkbenchConsulationDetailFragmentInjector {

    public static void setDoctor(WorkbenchConsulationDetailFragment obj, Doctor doctor) {
        obj.doctor = doctor;
    }

    public static void setPresenter(WorkbenchConsulationDetailFragment obj, CountdownRequest presenter) {
        obj.presenter = presenter;
    }
}
