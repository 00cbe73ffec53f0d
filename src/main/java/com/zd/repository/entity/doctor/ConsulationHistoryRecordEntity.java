/*
 * Carries one row of a consultation history list as Gson reads it. Every field is bound to a JSON
 * key through @SerializedName, so renaming a Java field does not change which key fills it. Only
 * getters and setters are present.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

public class ConsulationHistoryRecordEntity {
    @SerializedName("id")
    private String consulationId;
    /**
     * The type is kept as a String here, whereas ConsulationDetailEntity reads its type key into
     * an int, so comparing the two needs a conversion.
     */
    @SerializedName("type")
    private String consulationType;
    /**
     * The addtime value is taken as a long and stays 0 when the key is missing.
     */
    @SerializedName("addtime")
    private long time;
    @SerializedName("head_pic")
    private String avatar;
    @SerializedName("nickname")
    private String name;
    @SerializedName("intro")
    private String summary;
    @SerializedName("member_id")
    private String patientId;

    public String getAvatar() {
        return avatar;
    }

    public String getConsulationId() {
        return consulationId;
    }

    public String getConsulationType() {
        return consulationType;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime() {
        return time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsulationId(String consulationId) {
        this.consulationId = consulationId;
    }

    public void setConsulationType(String consulationType) {
        this.consulationType = consulationType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
