/*
 * Groups the blood-pressure history for one date, filled by Gson from JSON: a counts string, an
 * unusual_total string, the date as a long, and a daydata list of single readings. Because counts
 * and unusualTotal arrive as strings, any arithmetic on them needs parsing first. Each
 * BloodPressureDaydata row carries its own id, time parts, pressures and flags, and none of these
 * types is parceled.
 */
package com.zd.repository.entity.health.bloodpressure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodPressureHistoryRecordsEntity {


    /**
     * Fields without annotations take their JSON keys from their own names: counts and daydata.
     */
    private String counts;
    /**
     * Null, not empty, when the JSON lacks the key, so check for null before iterating.
     */
    private List<BloodPressureDaydata> daydata;
    @SerializedName("date")
    private long groupDate;
    @SerializedName("unusual_total")
    private String unusualTotal;


    public String getCounts() {
        return counts;
    }

    public List<BloodPressureDaydata> getDaydata() {
        return daydata;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDaydata(List<BloodPressureDaydata> daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    /**
     * Each row is deserialized from one element of the daydata array; bid supplies recordId and
     * pulse supplies heartRate, while day and hour arrive as separate strings.
     */
    public static class BloodPressureDaydata {

        private String day;
        @SerializedName("pulse")
        private String heartRate;
        @SerializedName("high_pressure")
        private String highPressure;
        private String hour;
        @SerializedName("is_hand")
        private int isHand;
        @SerializedName("low_pressure")
        private String lowPressure;
        @SerializedName("bid")
        private String recordId;
        /**
         * unusual is an int, unlike the string pressures; an absent key reads as 0.
         */
        private int unusual;

        public String getDay() {
            return day;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getHighPressure() {
            return highPressure;
        }

        public String getHour() {
            return hour;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getUnusual() {
            return unusual;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public void setHighPressure(String highPressure) {
            this.highPressure = highPressure;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setLowPressure(String lowPressure) {
            this.lowPressure = lowPressure;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }
    }
}
