/*
 * Static setters that write the doctor and presenter into WorkbenchFragment's package-visible
 * fields, which initPager then reads.
 */
package com.zd.yuyidoctor.mvp.view.fragment.work;

import com.zd.repository.entity.doctor.Doctor;

import app.net.request.CountdownRequest;

public final class WorkbenchFragmentInjector {

    public static void setDoctor(WorkbenchFragment obj, Doctor doctor) {
        obj.doctor = doctor;
    }

    public static void setPresenter(WorkbenchFragment obj, CountdownRequest presenter) {
        obj.presenter = presenter;
    }
}
