/*
 * Static setters that write presenter and doctor straight into a SportsDayRecordDetailFragment's
 * @Inject fields, which therefore have to stay package-private.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SportsDayRecordDetailFragmentInjector {
	public static void injectDoctor(SportsDayRecordDetailFragment fragment, Doctor doctor) {
		fragment.doctor = doctor;
	}

	public static void injectPresenter(SportsDayRecordDetailFragment fragment, DoctorRequest presenter) {
		fragment.presenter = presenter;
	}
}
