/*
 * Maps one consultation-detail JSON object onto fields through Gson. The keys addtime, head_pic,
 * intro_img, nickname and intro are renamed by @SerializedName, while age, duration, sex and type
 * match their own field names. The class only stores values: getters return exactly what was set
 * or parsed, and a key missing from the JSON leaves its field at the Java default.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 咨询详情
 * */
public class ConsulationDetailEntity {

    @SerializedName("addtime")
    private long consulationTime;
    @SerializedName("head_pic")
    private String avatar;
    /**
     * Holds the parsed JSON array as a list. When intro_img is absent it stays null rather than
     * empty, and getImageContent returns this same list object.
     */
    @SerializedName("intro_img")
    private List<String> imageContent;
    @SerializedName("nickname")
    private String name;
    @SerializedName("intro")
    private String textContent;
    private String age;
    private String duration;
    /**
     * sex and type are ints, so an absent key reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int sex;
    private int type;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getConsulationTime() {
        return consulationTime;
    }

    public String getDuration() {
        return duration;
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

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsulationTime(long consulationTime) {
        this.consulationTime = consulationTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageContent(List<String> imageContent) {
        this.imageContent = imageContent;
    }

    public void setName(String name) {
        this.name = name;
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
