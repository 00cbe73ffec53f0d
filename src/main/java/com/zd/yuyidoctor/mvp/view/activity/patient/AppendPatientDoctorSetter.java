/*
 * Assigns the given doctor to an AppendPatientActivity's package-visible doctor field.
 */
package com.zd.yuyidoctor.mvp.view.activity.patient;

import com.zd.repository.entity.doctor.Doctor;

public final class AppendPatientDoctorSetter {
    public static void setDoctor(AppendPatientActivity instance, Doctor doctor) {
        instance.doctor = doctor;
    }
}
