package com.zd.repository.entity.work;

import com.google.gson.annotations.SerializedName;

/**
 * One row of today's consultations. The keys are those of WorkbenchConsulationDetailEntity, but
 * the id is an int here, because it is passed on as the int extra "moduleId".
 */
public class TodayConsultEntity {

    private int id;
    @SerializedName("head_pic")
    private String avatar;
    @SerializedName("nickname")
    private String name;
    private String age;
    private int sex;
    /**
     * 1 call, 2 video.
     */
    private int type;
    /**
     * 1 待回拨, 2 已取消, 3 已过期, 4 已回拨.
     */
    @SerializedName("doctor_status")
    private int status;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
