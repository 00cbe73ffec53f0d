/*
 * Plain mutable holder that pairs an int date with a list of DaydataBean entries, each of which
 * carries two strings, day and ymd.
 */
package com.zd.repository.entity.health.diet;

import java.util.List;

public class DietRecordEntity {

    private int date;
    /**
     * daydata stays null until setDaydata is called, because no default list is created.
     */
    private List<DaydataBean> daydata;

    public int getDate() {
        return date;
    }

    public List<DaydataBean> getDaydata() {
        return daydata;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDaydata(List<DaydataBean> daydata) {
        this.daydata = daydata;
    }

    public static class DaydataBean {

        private String day;
        private String ymd;

        public String getDay() {
            return day;
        }

        public String getYmd() {
            return ymd;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setYmd(String ymd) {
            this.ymd = ymd;
        }


    }
}
