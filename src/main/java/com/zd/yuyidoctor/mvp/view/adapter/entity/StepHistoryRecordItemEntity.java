/*
 * Models the expandable step history list. An outer entity marks a group, and its StepDayRecord
 * children carry per-day step, calorie and distance values. The outer row's type depends on which
 * constructor built it: the dated constructor gives a group header of type TYPE_LABEL1, and the
 * no-argument one gives a row of type TYPE_LABEL0. Every child reports TYPE_LABEL2.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StepHistoryRecordItemEntity extends AbstractExpandableItem<StepHistoryRecordItemEntity.StepDayRecord> implements MultiItemEntity {

    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;

    public static final int TYPE_LABEL0 = 666;

    private long date;

    /**
     * Fixed at construction and never changed afterwards: 1 when a date is given, 666 when none
     * is.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public long getDate() {
        return date;
    }

    public StepHistoryRecordItemEntity(long date) {
        this.date = date;
        itemType = TYPE_LABEL1;
    }

    /**
     * Leaves date at its default of 0.
     */
    public StepHistoryRecordItemEntity() {
        itemType = TYPE_LABEL0;
    }

    public static class StepDayRecord implements MultiItemEntity {

        private String day;
        private String steps;
        private String calorie;
        private double kilometre;
        private long date;

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }

        public StepDayRecord(String day, String steps, String calorie, double kilometre,long date) {
            this.day = day;
            this.steps = steps;
            this.calorie = calorie;
            this.kilometre = kilometre;
            this.date = date;
        }

        public String getCalorie() {
            return calorie;
        }

        public long getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        /**
         * Formats with two decimals using the default locale. For example, 3.456 becomes "3.46"
         * and 2.0 becomes "2.00".
         */
        public String getKilometre() {
            return String.format("%.2f", kilometre);
        }

        public String getSteps() {
            return steps;
        }
    }

}
