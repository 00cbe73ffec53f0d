/*
 * Holds one row of the blood pressure history list, and the constructor used fixes the row type.
 * The three-argument form builds a label row with a group date, an abnormal total and a count. The
 * date-plus-day-data form builds a record row, and the no-argument form builds a chart row. A
 * multi-type adapter reads getItemType to choose the layout, and setItemType can change it later.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureHistoryRecordsEntity;

/**
 * 血压--历史记录--二级数据
 */
public class BloodPressureHistoryRecordItemEntity implements MultiItemEntity {

    /**
     * These values are what getItemType returns, so the adapter maps each one to its own layout.
     */
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CHART = 2;

    private int itemType;

    /**
     * Label and record rows set groupDate; a chart row leaves it at 0.
     */
    private long groupDate;
    private String unusualTotal;
    private String counts;

    /**
     * Only record rows set daydata through the constructor; label and chart rows keep null until
     * setDaydata is called.
     */
    private BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata;


    public String getCounts() {
        return counts;
    }

    public BloodPressureHistoryRecordsEntity.BloodPressureDaydata getDaydata() {
        return daydata;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDaydata(BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }


    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * A chart row carries no data of its own; every other field keeps its default.
     */
    public BloodPressureHistoryRecordItemEntity() {
        itemType = TYPE_CHART;
    }

    /**
     * The total and count are kept as strings, exactly as passed in.
     */
    public BloodPressureHistoryRecordItemEntity(long groupDate,String unusualTotal,String counts) {
        itemType = TYPE_LABEL;
        this.groupDate = groupDate;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    public BloodPressureHistoryRecordItemEntity(long groupDate,BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata) {
        itemType = TYPE_RECORD;
        this.groupDate = groupDate;
        this.daydata = daydata;
    }


}
