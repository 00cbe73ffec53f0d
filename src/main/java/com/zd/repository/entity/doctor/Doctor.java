/*
 * Holds a doctor's profile in two groups. Sixteen fields are mapped by Gson from JSON, several
 * renamed through @SerializedName. Eight fields are marked @Expose with both flags false and hold
 * prices, plan entities, qualification pictures and other values filled through setters.
 * resetWithDoctor copies all 24 fields from another instance onto this one, so an existing object
 * is refreshed in place and every holder of that reference sees the new values. Apart from that
 * method the class has only getters and setters.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Doctor {

    private String uid;
    private String mobile;
    @SerializedName("nickname")
    private String name;
    @SerializedName("head_pic")
    private String avatar;
    /**
     * sex is a String here, unlike the int sex in the consultation and follow-up detail entities.
     */
    private String sex;
    /**
     * registerTime is filled from the addtime key as a long. level, signs, flags and verifyStatus
     * below are ints that read as 0 when their keys are absent.
     */
    @SerializedName("addtime")
    private long registerTime;
    @SerializedName("docrank")
    private int level;
    @SerializedName("wilddog_token")
    private String wilddogToken;
    private String birthday;
    @SerializedName("sign_user")
    private int signs;
    @SerializedName("flag_count")
    private int flags;
    @SerializedName("verify_status")
    private int verifyStatus;
    @SerializedName("zfb_account")
    private String alipay;
    @SerializedName("account")
    private String account;
    @SerializedName("department")
    private String department;
    @SerializedName("profession")
    private String profession;
    @Expose(serialize = false, deserialize = false)
    private List<ServicePlanEntity> servicePlanEntities;
    @Expose(serialize = false, deserialize = false)
    private String callPrice;
    @Expose(serialize = false, deserialize = false)
    private String videoPrice;
    @Expose(serialize = false, deserialize = false)
    private String followUpPrice;
    @Expose(serialize = false, deserialize = false)
    private List<String> qualificationPics;
    @Expose(serialize = false, deserialize = false)
    private String qrcode;
    @Expose(serialize = false, deserialize = false)
    private String pwd;
    @Expose(serialize = false, deserialize = false)
    private String wilddogVideoToken;

    public String getAccount() {
        return account;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCallPrice() {
        return callPrice;
    }

    public String getDepartment() {
        return department;
    }

    public int getFlags() {
        return flags;
    }

    public String getFollowUpPrice() {
        return followUpPrice;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProfession() {
        return profession;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQrcode() {
        return qrcode;
    }

    public List<String> getQualificationPics() {
        return qualificationPics;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public List<ServicePlanEntity> getServicePlanEntities() {
        return servicePlanEntities;
    }

    public String getSex() {
        return sex;
    }

    public int getSigns() {
        return signs;
    }

    public String getUid() {
        return uid;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getWilddogToken() {
        return wilddogToken;
    }

    public String getWilddogVideoToken() {
        return wilddogVideoToken;
    }

    /**
     * Copies all 24 fields from doctor, including nulls and zeros, so this is a full replacement
     * rather than a merge: resetting from an empty Doctor clears every value here. Passing null
     * throws NullPointerException at the first getter call, before any field has changed. The two
     * lists are assigned by reference, so afterwards both objects share them and a change to
     * either list shows in both. A new field must be added here as well, or it keeps its old value
     * across a reset.
     */
    public void resetWithDoctor(Doctor doctor) {
        this.uid = doctor.getUid();
        this.mobile = doctor.getMobile();
        this.name = doctor.getName();
        this.avatar = doctor.getAvatar();
        this.sex = doctor.getSex();
        this.birthday = doctor.getBirthday();
        this.registerTime = doctor.getRegisterTime();
        this.level = doctor.getLevel();
        this.wilddogToken = doctor.getWilddogToken();
        this.signs = doctor.getSigns();
        this.flags = doctor.getFlags();
        this.verifyStatus = doctor.getVerifyStatus();
        this.alipay = doctor.getAlipay();
        this.account = doctor.getAccount();
        this.department = doctor.getDepartment();
        this.profession = doctor.getProfession();
        this.servicePlanEntities = doctor.getServicePlanEntities();
        // From here on the other instance's private fields are read directly instead of through
        // getters. This is allowed because both objects are of the same class, and it gives the
        // same values the getters would return.
        this.callPrice = doctor.callPrice;
        this.videoPrice = doctor.videoPrice;
        this.followUpPrice = doctor.followUpPrice;
        this.qualificationPics = doctor.qualificationPics;
        this.qrcode = doctor.qrcode;
        this.pwd = doctor.pwd;
        this.wilddogVideoToken = doctor.wilddogVideoToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCallPrice(String callPrice) {
        this.callPrice = callPrice;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFollowUpPrice(String followUpPrice) {
        this.followUpPrice = followUpPrice;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQualificationPics(List<String> qualificationPics) {
        this.qualificationPics = qualificationPics;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setServicePlanEntities(List<ServicePlanEntity> servicePlanEntities) {
        this.servicePlanEntities = servicePlanEntities;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setWilddogToken(String wilddogToken) {
        this.wilddogToken = wilddogToken;
    }

    public void setWilddogVideoToken(String wilddogVideoToken) {
        this.wilddogVideoToken = wilddogVideoToken;
    }
}
