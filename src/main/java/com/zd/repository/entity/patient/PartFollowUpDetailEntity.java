package com.zd.repository.entity.patient;

import com.google.gson.annotations.SerializedName;

/**
 * The header of a health-plan follow-up: the patient fields of FollowUpDetailEntity and the plan
 * name. As there, name carries the plan and nickname the patient. moduleId is sent as followup_id
 * when the feedback is saved.
 */
public class PartFollowUpDetailEntity {

    @SerializedName("module_id")
    private String moduleId;
    @SerializedName("head_pic")
    private String avatar;
    @SerializedName("nickname")
    private String name;
    private int sex;
    private String age;
    @SerializedName("name")
    private String healthPlanName;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHealthPlanName() {
        return healthPlanName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }
}
