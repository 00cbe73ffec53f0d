/*
 * Models a month group of the diet history list as a level-0 expandable item whose children are
 * day records. Each day record reports its own item type, so a multi-type adapter can lay out
 * heads and days differently. The parent always reports TYPE_LABEL1, and each child always reports
 * TYPE_LABEL2.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 饮食--历史数据
 */
public class DietHistoryRecordItemEntity extends AbstractExpandableItem<DietHistoryRecordItemEntity.DietDayRecord> implements MultiItemEntity{

    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;

    /**
     * The date is stored as given; no unit is set or converted here.
     */
    private long date;

    public DietHistoryRecordItemEntity(long date) {
        this.date = date;
    }


    public long getDate() {
        return date;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as a top-level group for the base adapter's expand and collapse
        // logic.
        return 0;
    }

    @Override
    public int getItemType() {
        return TYPE_LABEL1;
    }


    /**
     * A child row holds a day label and a ymd string, both fixed at construction with no setters.
     */
    public static class DietDayRecord implements MultiItemEntity{

        private String day;
        private String ymd;

        public DietDayRecord(String day,String ymd) {
            this.day = day;
            this.ymd = ymd;
        }

        public String getDay() {
            return day;
        }

        public String getYmd() {
            return ymd;
        }

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }
    }
}
