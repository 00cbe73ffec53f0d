/*
 * Carries one day's record of a single activity as a Parcelable: an id, a long addtime,
 * descriptive strings, a picture string and an int doctor_id. The Parcel constructor is the exact
 * mirror of writeToParcel, and CREATOR lets the framework rebuild instances and arrays from a
 * Parcel. Apart from doctor_id and addtime, every field, including the numeric-sounding ones, is a
 * String.
 */
package com.zd.repository.entity.health.sports;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsDayRecordEntity implements Parcelable {

    private String id;
    private long addtime;
    private String name;
    /**
     * minute and calorie are text, not numbers, so totals or charts must parse them first, and
     * parsing can fail on empty or non-numeric input.
     */
    private String minute;
    private String calorie;
    private String advice;
    private String label;
    private String head_pic;
    /**
     * An int primitive, so a record that never had it set reads 0, not null.
     */
    private int doctor_id;

    public long getAddtime() {
        return addtime;
    }

    public String getAdvice() {
        return advice;
    }

    public String getCalorie() {
        return calorie;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SportsDayRecordEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means nothing special such as a file descriptor is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.addtime);
        dest.writeString(this.name);
        dest.writeString(this.minute);
        dest.writeString(this.calorie);
        dest.writeString(this.advice);
        dest.writeString(this.label);
        dest.writeString(this.head_pic);
        dest.writeInt(this.doctor_id);
    }

    /**
     * Each read must use the type written at that position; reading doctor_id with readLong, for
     * example, would consume extra bytes and break anything read later.
     */
    protected SportsDayRecordEntity(Parcel in) {
        this.id = in.readString();
        this.addtime = in.readLong();
        this.name = in.readString();
        this.minute = in.readString();
        this.calorie = in.readString();
        this.advice = in.readString();
        this.label = in.readString();
        this.head_pic = in.readString();
        this.doctor_id = in.readInt();
    }

    public static final Creator<SportsDayRecordEntity> CREATOR = new Creator<SportsDayRecordEntity>() {
        @Override
        public SportsDayRecordEntity createFromParcel(Parcel source) {
            return new SportsDayRecordEntity(source);
        }

        @Override
        public SportsDayRecordEntity[] newArray(int size) {
            return new SportsDayRecordEntity[size];
        }
    };
}
