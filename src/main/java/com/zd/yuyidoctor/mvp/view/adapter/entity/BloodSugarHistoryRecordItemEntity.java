/*
 * Holds one row of the blood sugar history list, with the same three layouts as the blood pressure
 * rows. The constructor chosen sets the type: no arguments gives a chart row, date with total and
 * count gives a label row, and date with day data gives a record row. The adapter picks the layout
 * from getItemType, which setItemType may override.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarHistoryRecordsEntity;

/**
 * 血糖--历史记录--二级数据
 */
public class BloodSugarHistoryRecordItemEntity implements MultiItemEntity {

    /**
     * getItemType returns one of these three values.
     */
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_CHART = 2;

    private int itemType;

    private long groupDate;
    private String unusualTotal;
    private String counts;

    /**
     * Set only by the record constructor or setDaydata, so label and chart rows hold null here.
     */
    private BloodSugarHistoryRecordsEntity.Daydata daydata;


    public String getCounts() {
        return counts;
    }

    public BloodSugarHistoryRecordsEntity.Daydata getDaydata() {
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

    public void setDaydata(BloodSugarHistoryRecordsEntity.Daydata daydata) {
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
     * A chart row sets nothing beyond its type; groupDate stays 0 and the strings stay null.
     */
    public BloodSugarHistoryRecordItemEntity() {
        itemType = TYPE_CHART;
    }

    public BloodSugarHistoryRecordItemEntity(long groupDate,String unusualTotal,String counts) {
        itemType = TYPE_LABEL;
        this.groupDate = groupDate;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    /**
     * A record row keeps its group date beside the day data, so each record carries the date of
     * its group.
     */
    public BloodSugarHistoryRecordItemEntity(long groupDate,BloodSugarHistoryRecordsEntity.Daydata daydata) {
        itemType = TYPE_RECORD;
        this.groupDate = groupDate;
        this.daydata = daydata;
    }


}
