/*
 * Groups a list of per-day entries under one long date value; each nested DaydataBean holds day,
 * minute and ymd as strings. This class is neither Parcelable nor Serializable.
 */
package com.zd.repository.entity.health.sports;

import java.util.List;

public class SportsRecordEntity {

    private long date;
    /**
     * Null on a freshly constructed object until setDaydata is called, so code that loops over it
     * must check for null.
     */
    private List<DaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<DaydataBean> getDaydata() {
        return daydata;
    }

    public void setDaydata(List<DaydataBean> daydata) {
        this.daydata = daydata;
    }

    public static class DaydataBean {

        private String day;
        /**
         * A String, so summing minutes across days needs parsing first.
         */
        private String minute;
        private String ymd;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public String getYmd() {
            return ymd;
        }

        public void setYmd(String ymd) {
            this.ymd = ymd;
        }
    }
}
