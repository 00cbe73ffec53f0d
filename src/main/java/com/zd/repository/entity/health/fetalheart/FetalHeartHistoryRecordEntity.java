/*
 * Plain Gson-mapped holder for a fetal heart history summary: a date, a count, an unusual total
 * taken from the unusual_total key, and per-entry DayData read from the daydata key. DayData
 * fields carry no SerializedName, so Gson matches JSON keys to their field names exactly.
 */
package com.zd.repository.entity.health.fetalheart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetalHeartHistoryRecordEntity {

    @SerializedName("unusual_total")
    private String unusualTotal;
    @SerializedName("daydata")
    private List<DayData> dayDatas;

    private String counts;
    /**
     * date is a long while counts and unusualTotal are strings, so any arithmetic on those two
     * needs them parsed first.
     */
    private long date;

    public String getCounts() {
        return counts;
    }

    public long getDate() {
        return date;
    }

    public List<DayData> getDayDatas() {
        return dayDatas;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayDatas(List<DayData> dayDatas) {
        this.dayDatas = dayDatas;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    public static class DayData {

        private String fid;
        private String avgvalue;
        /**
         * unusual is the only int in DayData. When its key is absent from the JSON it stays 0,
         * whereas the string fields stay null.
         */
        private int unusual;
        private String hour;
        private String duration;
        private String day;

        public String getAvgvalue() {
            return avgvalue;
        }

        public String getDay() {
            return day;
        }

        public String getDuration() {
            return duration;
        }

        public String getFid() {
            return fid;
        }

        public String getHour() {
            return hour;
        }

        public int getUnusual() {
            return unusual;
        }

        public void setAvgvalue(String avgvalue) {
            this.avgvalue = avgvalue;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }

    }
}
