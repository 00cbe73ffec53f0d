/*
 * Models the expandable weight history list. Each outer entity is a level-0 group of type 1 keyed
 * by a date held in a long. Its WeightDayRecord children, all of type 2, carry a day, an hour and
 * two readings as ready-made strings. The adapter picks a row layout from getItemType.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WeightHistoryRecordItemEntity extends AbstractExpandableItem<WeightHistoryRecordItemEntity.WeightDayRecord> implements MultiItemEntity {

    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;

    private long date;

    @Override
    public int getItemType() {
        return TYPE_LABEL1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public long getDate() {
        return date;
    }

    public WeightHistoryRecordItemEntity(long date) {
        this.date = date;
    }

    /**
     * Child row that holds the initial and newest readings side by side. All four fields are
     * stored as passed, null included, with no conversion.
     */
    public static class WeightDayRecord implements MultiItemEntity {

        private String day;
        private String hour;
        private String initial;
        private String newest;

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }

        public WeightDayRecord(String day, String hour, String initial, String newest) {
            this.day = day;
            this.hour = hour;
            this.initial = initial;
            this.newest = newest;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getInitial() {
            return initial;
        }

        public String getNewest() {
            return newest;
        }
    }

}
