package com.zd.repository.entity.doctor;

import b.e.a.x.c_2;

/**
 * Free-text profile sections; every field stays null until set, and no setter trims or checks its
 * input.
 */
public class SummaryEntity {

    @c_2("work_exp")
    private String experience;
    private String honor;
    @c_2("qualifications")
    private String qualification;
    private String speciality;

    public String getExperience() {
        return experience;
    }

    public String getHonor() {
        return honor;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
