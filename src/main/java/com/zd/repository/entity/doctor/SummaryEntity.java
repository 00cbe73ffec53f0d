/*
 * Gson-bound holder for four free-text profile strings; any key missing from the JSON leaves its
 * field null, so callers of these getters must handle null.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

public class SummaryEntity {

    /**
     * work_exp and qualifications map to renamed fields, while honor and speciality are matched by
     * their own field names, so renaming those two fields changes which JSON key fills them.
     */
    @SerializedName("work_exp")
    private String experience;
    private String honor;
    @SerializedName("qualifications")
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
