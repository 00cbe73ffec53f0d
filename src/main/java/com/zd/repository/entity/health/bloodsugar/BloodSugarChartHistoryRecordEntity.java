/*
 * Holds blood-sugar chart points split into two lists, which Gson reads from the after_meal and
 * before_meal JSON arrays. Only the nested BloodSugarChartEntity is Parcelable; the outer holder
 * is not, so only single points or lists of them can go into a parcel. BloodSuagrDetailEntity
 * reuses the nested type and its CREATOR for its own table.
 */
package com.zd.repository.entity.health.bloodsugar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSugarChartHistoryRecordEntity {


    /**
     * Either list is null when its key is absent from the JSON.
     */
    @SerializedName("after_meal")
    private List<BloodSugarChartEntity> afterMeal;
    @SerializedName("before_meal")
    private List<BloodSugarChartEntity> beforeMeal;

    public List<BloodSugarChartEntity> getAfterMeal() {
        return afterMeal;
    }

    public List<BloodSugarChartEntity> getBeforeMeal() {
        return beforeMeal;
    }

    public void setAfterMeal(List<BloodSugarChartEntity> afterMeal) {
        this.afterMeal = afterMeal;
    }

    public void setBeforeMeal(List<BloodSugarChartEntity> beforeMeal) {
        this.beforeMeal = beforeMeal;
    }

    public static class BloodSugarChartEntity implements Parcelable {

        /**
         * value is a double here, while the daydata rows in BloodSugarHistoryRecordsEntity keep
         * val as a string.
         */
        @SerializedName("val")
        private double value;
        @SerializedName("unusual")
        private int status;
        @SerializedName("addtime")
        private long recordTime;

        public long getRecordTime() {
            return recordTime;
        }

        public int getStatus() {
            return status;
        }

        public double getValue() {
            return value;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(double value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The layout is value as double, status as int, recordTime as long; the Parcel
            // constructor reads the same three in the same order, and changing it also changes how
            // BloodSuagrDetailEntity's table unparcels.
            dest.writeDouble(this.value);
            dest.writeInt(this.status);
            dest.writeLong(this.recordTime);

        }

        public BloodSugarChartEntity() {
        }

        protected BloodSugarChartEntity(Parcel in) {
            this.value = in.readDouble();
            this.status = in.readInt();
            this.recordTime = in.readLong();
        }

        /**
         * BloodSuagrDetailEntity passes this directly to createTypedArrayList, so renaming it or
         * narrowing its access breaks that class.
         */
        public static final Parcelable.Creator<BloodSugarChartEntity> CREATOR = new Parcelable.Creator<BloodSugarChartEntity>() {
            @Override
            public BloodSugarChartEntity createFromParcel(Parcel source) {
                return new BloodSugarChartEntity(source);
            }

            @Override
            public BloodSugarChartEntity[] newArray(int size) {
                return new BloodSugarChartEntity[size];
            }
        };
    }
}
