/*
 * Holds one row of a follow-up history list. Gson fills the renamed id, addtime, head_pic, name,
 * nickname and member_id keys, plus status under its own name. isPatient is a plain flag set
 * through setPatient.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 复诊历史记录
 * */
public class FollowUpHistoryRecordEntity {

    @SerializedName("id")
    private String followUpId;
    @SerializedName("addtime")
    private long time;
    @SerializedName("head_pic")
    private String avatar;
    /**
     * As in FollowUpDetailEntity, the JSON key name goes to followUpName and nickname goes to
     * name.
     */
    @SerializedName("name")
    private String followUpName;
    @SerializedName("nickname")
    private String name;
    @SerializedName("member_id")
    private String patientId;
    @Expose(serialize = false,deserialize = false)
    private boolean isPatient;
    /**
     * status is a boxed Integer, so it is null when the key is absent. Unboxing it into an int
     * then throws NullPointerException, so check for null first.
     */
    private Integer status;

    public String getAvatar() {
        return avatar;
    }

    public String getFollowUpId() {
        return followUpId;
    }

    public String getFollowUpName() {
        return followUpName;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public Integer getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public boolean isPatient() {
        return isPatient;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollowUpId(String followUpId) {
        this.followUpId = followUpId;
    }

    public void setFollowUpName(String followUpName) {
        this.followUpName = followUpName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient(boolean patient) {
        isPatient = patient;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
