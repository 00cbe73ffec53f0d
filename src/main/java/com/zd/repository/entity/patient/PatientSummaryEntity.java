package com.zd.repository.entity.patient;

import com.google.gson.annotations.SerializedName;

/**
 * One patient row of the signed and served patient lists. The keys follow WaitFollowupEntity, with
 * the remark and the sign time added.
 */
public class PatientSummaryEntity {

    @SerializedName("id")
    private String patientId;
    @SerializedName("nickname")
    private String name;
    @SerializedName("head_pic")
    private String avatar;
    private String age;
    private int sex;
    private String remark;
    /**
     * The sign time in seconds.
     */
    @SerializedName("addtime")
    private long time;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }
}
