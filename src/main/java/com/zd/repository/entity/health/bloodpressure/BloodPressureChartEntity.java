/*
 * Carries one blood-pressure chart point that Gson fills from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and the Parcel constructor move the five fields in one
 * fixed order, and CREATOR rebuilds an instance through that constructor.
 * BloodPressureDetailEntity reads its table list through this same CREATOR, so the layout here
 * also governs those lists.
 */
package com.zd.repository.entity.health.bloodpressure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BloodPressureChartEntity implements Parcelable {


    @SerializedName("high_pressure")
    private int highPressure;
    @SerializedName("low_pressure")
    private int lowPressure;
    @SerializedName("pulse")
    private String heartRate;
    @SerializedName("unusual")
    private int status;
    @SerializedName("addtime")
    private long recordTime;


    public String getHeartRate() {
        return heartRate;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getStatus() {
        return status;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is highPressure, lowPressure, heartRate, status, recordTime; the
        // Parcel constructor must read in exactly this order and with the same types, or later
        // fields come back shifted or garbled.
        dest.writeInt(this.highPressure);
        dest.writeInt(this.lowPressure);
        dest.writeString(this.heartRate);
        dest.writeInt(this.status);
        dest.writeLong(this.recordTime);
    }

    /**
     * Gson and callers use this no-argument constructor; the protected one below is what CREATOR
     * calls when unparceling.
     */
    public BloodPressureChartEntity() {
    }

    protected BloodPressureChartEntity(Parcel in) {
        this.highPressure = in.readInt();
        this.lowPressure = in.readInt();
        this.heartRate = in.readString();
        this.status = in.readInt();
        this.recordTime = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a parcel;
     * newArray sizes arrays for typed-array reads.
     */
    public static final Parcelable.Creator<BloodPressureChartEntity> CREATOR = new Parcelable.Creator<BloodPressureChartEntity>() {
        @Override
        public BloodPressureChartEntity createFromParcel(Parcel source) {
            return new BloodPressureChartEntity(source);
        }

        @Override
        public BloodPressureChartEntity[] newArray(int size) {
            return new BloodPressureChartEntity[size];
        }
    };
}
