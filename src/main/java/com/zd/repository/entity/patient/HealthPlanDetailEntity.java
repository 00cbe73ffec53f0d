/*
 * Carries the details of a health plan, read from JSON. Two fields are renamed with Gson's
 * SerializedName: the JSON key access_frequency fills frequency and service_time fills duration.
 * The other fields match JSON keys of the same name. All values are strings, counts included.
 */
package com.zd.repository.entity.patient;

import com.google.gson.annotations.SerializedName;

public class HealthPlanDetailEntity {

    private String name;
    /**
     * Gson reads and writes this field under access_frequency; renaming the Java field is
     * harmless, but changing the annotation breaks the mapping.
     */
    @SerializedName("access_frequency")
    private String frequency;
    /**
     * Bound to the JSON key service_time, not to duration.
     */
    @SerializedName("service_time")
    private String duration;
    private String expirationtime;
    /**
     * hadfollow and totalfollow are strings, so showing progress such as 2 of 5, or working out a
     * ratio, needs both parsed first.
     */
    private String hadfollow;
    private String totalfollow;

    public String getDuration() {
        return duration;
    }

    public String getExpirationtime() {
        return expirationtime;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getHadfollow() {
        return hadfollow;
    }

    public String getName() {
        return name;
    }

    public String getTotalfollow() {
        return totalfollow;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExpirationtime(String expirationtime) {
        this.expirationtime = expirationtime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setHadfollow(String hadfollow) {
        this.hadfollow = hadfollow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalfollow(String totalfollow) {
        this.totalfollow = totalfollow;
    }
}
