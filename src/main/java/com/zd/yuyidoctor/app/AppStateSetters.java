/*
 * Static setters that let code outside the application class fill its package-private doctor and
 * profile fields.
 */
package com.zd.yuyidoctor.app;

import app.data.repository.patient.CallStatusRepository;

import com.zd.repository.entity.doctor.Doctor;

public final class AppStateSetters {
	public static void setProfile(YuyiDoctorApplication container, CallStatusRepository repository) {
		container.profile = repository;
	}


	public static void setDoctor(YuyiDoctorApplication container, Doctor doctor) {
		container.doctor = doctor;
	}
}
