/*
 * Static setters that assign presenter and doctor directly to a SportsRecordHistoryFragment's
 * package-private @Inject fields.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SportsRecordHistoryFragmentInjector {
	public static void injectDoctor(SportsRecordHistoryFragment fragment, Doctor doctor) {
		fragment.doctor = doctor;
	}

	public static void injectPresenter(SportsRecordHistoryFragment fragment, DoctorRequest presenter) {
		fragment.presenter = presenter;
	}
}
