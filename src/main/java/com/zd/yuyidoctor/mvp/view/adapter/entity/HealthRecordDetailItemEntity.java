/*
 * Holds one row of a health record module detail list. A label row holds the module id, user id
 * and month; a data row adds the day, time and value. Both constructors set the module, user and
 * month, so every row records which module and month it belongs to. The adapter chooses the layout
 * from getItemType.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 健康档案--模块详情
 */
public class HealthRecordDetailItemEntity implements MultiItemEntity {

    /**
     * getItemType returns one of these two values to choose between label and data layouts.
     */
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_DATA = 1;

    private int itemType;
    private String uid;
    private long month;

    /**
     * Only data rows fill day, time and value; label rows leave them null.
     */
    private String day;
    private String time;
    private String value;

    private int moduleId;

    public String getDay() {
        return day;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public long getMonth() {
        return month;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A label row is identified by module, user and month alone.
     */
    public HealthRecordDetailItemEntity(int moduleId, String uid, long month) {
        this.itemType = TYPE_LABEL;
        this.moduleId = moduleId;
        this.uid = uid;
        this.month = month;
    }

    /**
     * A data row repeats the label's three keys and adds one reading's day, time and value as
     * strings.
     */
    public HealthRecordDetailItemEntity(int moduleId, String uid, long month, String day, String time, String value) {
        this.itemType = TYPE_DATA;
        this.moduleId = moduleId;
        this.uid = uid;
        this.month = month;
        this.day = day;
        this.time = time;
        this.value = value;
    }

}
