/*
 * Holds one follow-up detail as read by Gson. Keys for time, avatar, both names, the speciality
 * text, the intro text and images are renamed through @SerializedName, while age, duration, sex
 * and type use their field names. It also carries an isPatient flag with no key mapping of its
 * own. Otherwise the class only stores values and returns them unchanged.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowUpDetailEntity {
    @SerializedName("addtime")
    private long followUpTime;
    @SerializedName("head_pic")
    private String avatar;
    /**
     * The names cross over: the JSON key name fills followUpName, while nickname fills name, so
     * getName returns the nickname value.
     */
    @SerializedName("name")
    private String followUpName;
    @SerializedName("speciality")
    private String doctorSummary;
    @SerializedName("nickname")
    private String name;
    @SerializedName("intro")
    private String textContent;
    @SerializedName("intro_img")
    private List<String> imageContent;
    private String age;
    private String duration;
    private int sex;
    @Expose(serialize = false, deserialize = false)
    private boolean isPatient;
    private int type;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }

    public String getDuration() {
        return duration;
    }

    public String getFollowUpName() {
        return followUpName;
    }

    public long getFollowUpTime() {
        return followUpTime;
    }

    public List<String> getImageContent() {
        return imageContent;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getType() {
        return type;
    }

    public boolean isPatient() {
        return isPatient;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDoctorSummary(String doctorSummary) {
        this.doctorSummary = doctorSummary;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFollowUpName(String followUpName) {
        this.followUpName = followUpName;
    }

    public void setFollowUpTime(long followUpTime) {
        this.followUpTime = followUpTime;
    }

    public void setImageContent(List<String> imageContent) {
        this.imageContent = imageContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient(boolean patient) {
        isPatient = patient;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
