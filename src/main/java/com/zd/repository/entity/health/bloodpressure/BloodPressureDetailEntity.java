/*
 * Bundles one blood-pressure reading, the nested BloodPressure, with a table of
 * BloodPressureChartEntity points, as read by Gson from JSON and passed between components as a
 * Parcelable. Parceling nests: writeToParcel writes the reading with writeParcelable and then the
 * list with writeTypedList, and the Parcel constructor reads them back in that order, the list
 * through BloodPressureChartEntity.CREATOR. Each inner type owns its own field order, so a change
 * to either inner layout carries into this one.
 */
package com.zd.repository.entity.health.bloodpressure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodPressureDetailEntity implements Parcelable {


    /**
     * The blood_pressure key maps here, while table keeps its field name as the JSON key.
     */
    @SerializedName("blood_pressure")
    private BloodPressure bloodPressure;
    private List<BloodPressureChartEntity> table;

    public BloodPressure getBloodPressure() {
        return bloodPressure;
    }

    public List<BloodPressureChartEntity> getTable() {
        return table;
    }

    public void setBloodPressure(BloodPressure bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setTable(List<BloodPressureChartEntity> table) {
        this.table = table;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content, so the reader needs a class
        // loader that can find BloodPressure; a null reading is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.bloodPressure, flags);
        // writeTypedList writes a length and then each element without class names, so the reader
        // must supply the element CREATOR; a null list is stored as length -1 and comes back null,
        // while an empty list comes back empty.
        dest.writeTypedList(this.table);
    }

    public BloodPressureDetailEntity() {
    }

    protected BloodPressureDetailEntity(Parcel in) {
        // BloodPressure's own class loader is passed because a null loader would fall back to a
        // default that may not see the app's classes.
        this.bloodPressure = in.readParcelable(BloodPressure.class.getClassLoader());
        this.table = in.createTypedArrayList(BloodPressureChartEntity.CREATOR);
    }

    public static final Parcelable.Creator<BloodPressureDetailEntity> CREATOR = new Parcelable.Creator<BloodPressureDetailEntity>() {
        @Override
        public BloodPressureDetailEntity createFromParcel(Parcel source) {
            return new BloodPressureDetailEntity(source);
        }

        @Override
        public BloodPressureDetailEntity[] newArray(int size) {
            return new BloodPressureDetailEntity[size];
        }
    };

    /**
     * Holds the single reading; unlike the chart points, its pressures are strings, and it adds
     * is_hand, which is parceled as the last field.
     */
    public static class BloodPressure implements Parcelable {

        @SerializedName("high_pressure")
        private String highPressure;
        @SerializedName("low_pressure")
        private String lowPressure;
        @SerializedName("pulse")
        private String heartRate;
        @SerializedName("is_hand")
        private int isHand;

        public String getHeartRate() {
            return heartRate;
        }

        public String getHighPressure() {
            return highPressure;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public long getRecordTime() {
            return recordTime;
        }

        /**
         * Declared after the getters but still part of the parcel layout, written fourth, between
         * heartRate and isHand.
         */
        @SerializedName("addtime")
        private long recordTime;

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public void setHighPressure(String highPressure) {
            this.highPressure = highPressure;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setLowPressure(String lowPressure) {
            this.lowPressure = lowPressure;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public BloodPressure() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order highPressure, lowPressure, heartRate, recordTime, isHand must match the
            // Parcel constructor below field by field and type by type.
            dest.writeString(this.highPressure);
            dest.writeString(this.lowPressure);
            dest.writeString(this.heartRate);
            dest.writeLong(this.recordTime);
            dest.writeInt(this.isHand);
        }

        protected BloodPressure(Parcel in) {
            this.highPressure = in.readString();
            this.lowPressure = in.readString();
            this.heartRate = in.readString();
            this.recordTime = in.readLong();
            this.isHand = in.readInt();
        }

        /**
         * readParcelable in the outer class looks this up by reflection, so it must stay public,
         * static and named CREATOR.
         */
        public static final Parcelable.Creator<BloodPressure> CREATOR = new Parcelable.Creator<BloodPressure>() {
            @Override
            public BloodPressure createFromParcel(Parcel source) {
                return new BloodPressure(source);
            }

            @Override
            public BloodPressure[] newArray(int size) {
                return new BloodPressure[size];
            }
        };
    }
}
