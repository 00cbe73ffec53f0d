/*
 * Gson-bound container for one date value and a list of readings, each Daydata holding day, hour
 * and value as strings; no key is renamed, so every field is filled from the JSON key that matches
 * its Java name.
 */
package com.zd.repository.entity.health;

import java.util.List;

public class HealthRecordDetailEntity {


    private int date;
    /**
     * Stays null, not empty, when the JSON has no daydata key.
     */
    private List<Daydata> daydata;

    public int getDate() {
        return date;
    }

    public List<Daydata> getDaydata() {
        return daydata;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDaydata(List<Daydata> daydata) {
        this.daydata = daydata;
    }

    /**
     * All three parts are kept as strings, so any numeric use needs parsing by the caller.
     */
    public static class Daydata {

        private String day;
        private String hour;
        private String val;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getVal() {
            return val;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
