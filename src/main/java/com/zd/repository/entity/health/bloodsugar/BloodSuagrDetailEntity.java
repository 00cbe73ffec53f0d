/*
 * Pairs one blood-sugar reading, the nested BloodSugar, with a table of chart points, filled by
 * Gson from JSON and passed between components as a Parcelable. The chart points reuse
 * BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity, so this class parcels them through
 * that type's CREATOR and depends on its layout of value, status and recordTime. writeToParcel
 * writes the reading first and the list second, and the Parcel constructor reads them in the same
 * order.
 */
package com.zd.repository.entity.health.bloodsugar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSuagrDetailEntity implements Parcelable {


    @SerializedName("blood_sugar")
    private BloodSugar bloodSugar;
    /**
     * The JSON table key fills entities, and each element is parsed as a BloodSugarChartEntity
     * holding a double value.
     */
    @SerializedName("table")
    private List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> entities;

    public BloodSugar getBloodSugar() {
        return bloodSugar;
    }

    public List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> getEntities() {
        return entities;
    }

    public void setBloodSugar(BloodSugar bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setEntities(List<BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading is written with its class name, which is why the constructor passes
        // BloodSugar's class loader; a null reading round-trips as null.
        dest.writeParcelable(this.bloodSugar, flags);
        // Elements are written without class names, so the read side must name the element
        // CREATOR; a null list comes back null.
        dest.writeTypedList(this.entities);
    }

    public BloodSuagrDetailEntity() {
    }

    protected BloodSuagrDetailEntity(Parcel in) {
        this.bloodSugar = in.readParcelable(BloodSugar.class.getClassLoader());
        this.entities = in.createTypedArrayList(BloodSugarChartHistoryRecordEntity.BloodSugarChartEntity.CREATOR);
    }

    public static final Parcelable.Creator<BloodSuagrDetailEntity> CREATOR = new Parcelable.Creator<BloodSuagrDetailEntity>() {
        @Override
        public BloodSuagrDetailEntity createFromParcel(Parcel source) {
            return new BloodSuagrDetailEntity(source);
        }

        @Override
        public BloodSuagrDetailEntity[] newArray(int size) {
            return new BloodSuagrDetailEntity[size];
        }
    };

    /**
     * Unlike the chart points, this reading keeps its value from the val key as a string.
     */
    public static class BloodSugar implements Parcelable {

        @SerializedName("addtime")
        private long recordTime;
        private int type;
        @SerializedName("val")
        private String value;

        public long getRecordTime() {
            return recordTime;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public BloodSugar() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is type, value, recordTime, which differs from the field
            // declaration order; the Parcel constructor follows this write order, not the
            // declaration order.
            dest.writeInt(this.type);
            dest.writeString(this.value);
            dest.writeLong(this.recordTime);
        }

        protected BloodSugar(Parcel in) {
            this.type = in.readInt();
            this.value = in.readString();
            this.recordTime = in.readLong();
        }

        /**
         * Looked up by name when readParcelable in the outer class rebuilds the reading.
         */
        public static final Parcelable.Creator<BloodSugar> CREATOR = new Parcelable.Creator<BloodSugar>() {
            @Override
            public BloodSugar createFromParcel(Parcel source) {
                return new BloodSugar(source);
            }

            @Override
            public BloodSugar[] newArray(int size) {
                return new BloodSugar[size];
            }
        };
    }
}
