/*
 * Describes one patient entry for follow-up, read from JSON by Gson. Three fields are renamed:
 * JSON id fills patientId, nickname fills name and head_pic fills avatar. The follow-up counters
 * and sex are ints and read 0 when the key is missing, while age is a string.
 */
package com.zd.repository.entity.work;

import com.google.gson.annotations.SerializedName;

public class WaitFollowupEntity {

    /**
     * The Java field patientId takes the JSON key id; code that serializes this object back to
     * JSON emits id, not patientId.
     */
    @SerializedName("id")
    private String patientId;
    @SerializedName("nickname")
    private String name;
    @SerializedName("head_pic")
    private String avatar;
    private String age;
    /**
     * hadfollow and totalfollow are ints here, while the same names in HealthPlanDetailEntity are
     * strings, so the two classes cannot share parsing code.
     */
    private int hadfollow;
    private int totalfollow;
    /**
     * An int code whose meaning is set by the server; a missing key gives 0.
     */
    private int sex;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHadfollow() {
        return hadfollow;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public int getSex() {
        return sex;
    }

    public int getTotalfollow() {
        return totalfollow;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHadfollow(int hadfollow) {
        this.hadfollow = hadfollow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalfollow(int totalfollow) {
        this.totalfollow = totalfollow;
    }
}
