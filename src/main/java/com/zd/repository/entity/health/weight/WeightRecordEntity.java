/*
 * Groups per-day weight entries under one long date value. Each nested DaydataBean holds day,
 * hour, initial and newest as strings, so comparing or charting them means parsing them first.
 */
package com.zd.repository.entity.health.weight;

import java.util.List;

public class WeightRecordEntity {

    private long date;
    /**
     * Null on a new instance until setDaydata is called; check for null before iterating.
     */
    private List<DaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public void setDate(int date) {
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
        private String hour;
        /**
         * initial and newest are text, so comparing them as strings orders "9" after "10"; parse
         * them to numbers before any comparison.
         */
        private String initial;
        private String newest;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public String getNewest() {
            return newest;
        }

        public void setNewest(String newest) {
            this.newest = newest;
        }
    }
}
