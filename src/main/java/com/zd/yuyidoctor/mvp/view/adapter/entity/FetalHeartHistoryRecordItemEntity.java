/*
 * Holds one row of the fetal heart history list, either a label row or a record row; unlike the
 * blood rows it has no chart type. The date-with-total-and-count constructor makes a label, and
 * the date-with-day-data constructor makes a record. Setters let a caller change any field
 * afterwards, including the type. toString prints every field for logging.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.entity.health.fetalheart.FetalHeartHistoryRecordEntity;

/**
 * 胎心胎动--历史记录--二级数据
 */
public class FetalHeartHistoryRecordItemEntity implements MultiItemEntity {

    /**
     * Only these two types exist, and they are what getItemType returns.
     */
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_RECORD = 1;

    private int itemType;

    private long date;
    private String unusualTotal;
    private String counts;

    /**
     * Label rows leave this null; only the record constructor or setDayData fills it.
     */
    private FetalHeartHistoryRecordEntity.DayData dayData;

    public String getCounts() {
        return counts;
    }

    public long getDate() {
        return date;
    }

    public FetalHeartHistoryRecordEntity.DayData getDayData() {
        return dayData;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayData(FetalHeartHistoryRecordEntity.DayData dayData) {
        this.dayData = dayData;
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
     * A label row carries the date plus the abnormal total and count strings, with no day data.
     */
    public FetalHeartHistoryRecordItemEntity(long date, String unusualTotal, String counts) {
        itemType = TYPE_LABEL;
        this.date = date;
        this.unusualTotal = unusualTotal;
        this.counts = counts;
    }

    /**
     * A record row carries its date and the day's data; unusualTotal and counts stay null.
     */
    public FetalHeartHistoryRecordItemEntity(long date, FetalHeartHistoryRecordEntity.DayData dayData) {
        itemType = TYPE_RECORD;
        this.date = date;
        this.dayData = dayData;
    }

    /**
     * The strings are wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "FetalHeartHistoryRecordItemEntity{" +
                "itemType=" + itemType +
                ", date=" + date +
                ", unusualTotal='" + unusualTotal + '\'' +
                ", counts='" + counts + '\'' +
                ", dayData=" + dayData +
                '}';
    }
}
