/*
 * Groups the blood-sugar history for one date, read by Gson from JSON: a counts string, an
 * unusual_total string, the date as a long, and a daydata list of single readings. Nothing here is
 * parceled, and each row carries its own id, time parts, value and flags.
 */
package com.zd.repository.entity.health.bloodsugar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSugarHistoryRecordsEntity {


    private String counts;
    @SerializedName("date")
    private long groupDate;
    @SerializedName("unusual_total")
    private String unusualTotal;
    /**
     * Null, not empty, when daydata is missing from the JSON.
     */
    private List<Daydata> daydata;

    public String getCounts() {
        return counts;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public List<Daydata> getDaydata() {
        return daydata;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDaydata(List<Daydata> daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    /**
     * Each row comes from one daydata element; val, unusual, is_hand and sid are renamed to value,
     * status, isHand and recordId, while day, hour and type keep their field names as keys.
     */
    public static class Daydata {

        private String day;
        private String hour;
        /**
         * The reading stays a string here, unlike the double used for chart points, so callers
         * must parse it before comparing.
         */
        @SerializedName("val")
        private String value;
        @SerializedName("unusual")
        private int status;
        @SerializedName("is_hand")
        private int isHand;
        @SerializedName("sid")
        private String recordId;
        /**
         * type has no annotation, so its JSON key is type itself; an absent key leaves 0.
         */
        private int type;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getValue() {
            return value;
        }

        public int getStatus() {
            return status;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getType() {
            return type;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
