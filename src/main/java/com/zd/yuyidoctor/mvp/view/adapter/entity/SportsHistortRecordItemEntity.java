/*
 * Models a two-level expandable list of exercise history. Each outer entity holds one date as a
 * long and is always a level-0 row of type 1. Its children are SportDayRecord rows of type 2 that
 * carry display strings. A multi-type adapter tells the two row kinds apart through getItemType.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SportsHistortRecordItemEntity extends AbstractExpandableItem<SportsHistortRecordItemEntity.SportDayRecord> implements MultiItemEntity {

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

    public SportsHistortRecordItemEntity(long date) {
        this.date = date;
    }

    /**
     * One child row. day, minute and ymd are stored exactly as passed, with no parsing or checks,
     * so null values reach the adapter unchanged.
     */
    public static class SportDayRecord implements MultiItemEntity {

        private String day;
        private String minute;
        private String ymd;

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }

        public SportDayRecord(String day, String minute, String ymd) {
            this.day = day;
            this.minute = minute;
            this.ymd = ymd;
        }

        public String getDay() {
            return day;
        }

        public String getMinute() {
            return minute;
        }

        public String getYmd() {
            return ymd;
        }
    }

}
