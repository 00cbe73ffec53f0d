/*
 * Groups per-day step entries under one long date value. Each nested StepDaydataBean mixes types:
 * kilometre is a double, while calorie, day and steps are strings.
 */
package com.zd.repository.entity.health.step;

import java.util.List;

public class StepRecordEntity {

    private long date;
    /**
     * Null until setDaydata is called, so callers must guard before iterating.
     */
    private List<StepDaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<StepDaydataBean> getDaydata() {
        return daydata;
    }

    public void setDaydata(List<StepDaydataBean> daydata) {
        this.daydata = daydata;
    }

    public static class StepDaydataBean {

        private String calorie;
        private String day;
        /**
         * A primitive double, so an entry with no distance reads 0.0 rather than null, and a real
         * zero cannot be told apart from a missing value.
         */
        private double kilometre;
        /**
         * Kept as a String, unlike the int steps in StepChartEntity, so it must be parsed before
         * any arithmetic or comparison.
         */
        private String steps;

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public double getKilometre() {
            return kilometre;
        }

        public void setKilometre(double kilometre) {
            this.kilometre = kilometre;
        }

        public String getSteps() {
            return steps;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }
    }
}
