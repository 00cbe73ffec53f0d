/*
 * Holds the full detail of one consultation as read from JSON. Most fields are renamed with
 * SerializedName: intro becomes textContent and intro_img becomes imageContent; consulttime and
 * expirationtime become long fields; member_id and member_type become patientId and patientType;
 * head_pic and nickname become avatar and name; doctor_status becomes status. Only id, type, age,
 * sex and duration use their own names as JSON keys.
 */
package com.zd.repository.entity.work;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkbenchConsulationDetailEntity {

    private String id;
    /**
     * type, patientType, sex and status are int codes whose meanings come from the server; each
     * reads 0 when its key is absent.
     */
    private int type;
    @SerializedName("intro")
    private String textContent;
    /**
     * consultTime and expirationTime are primitive longs, so a missing key gives 0, not null;
     * callers that format them as times should treat 0 as unset.
     */
    @SerializedName("consulttime")
    private long consultTime;
    @SerializedName("expirationtime")
    private long expirationTime;
    @SerializedName("member_id")
    private String patientId;
    @SerializedName("member_type")
    private int patientType;
    @SerializedName("head_pic")
    private String avatar;
    @SerializedName("nickname")
    private String name;
    private String age;
    private int sex;
    @SerializedName("doctor_status")
    private int status;
    private String duration;
    /**
     * Null when intro_img is absent, so callers must check before iterating; this can differ from
     * an empty list when the key is present but empty.
     */
    @SerializedName("intro_img")
    private List<String> imageContent;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getConsultTime() {
        return consultTime;
    }

    public String getDuration() {
        return duration;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageContent() {
        return imageContent;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public int getPatientType() {
        return patientType;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getType() {
        return type;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageContent(List<String> imageContent) {
        this.imageContent = imageContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
