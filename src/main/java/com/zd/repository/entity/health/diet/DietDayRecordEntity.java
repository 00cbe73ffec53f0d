/*
 * Holds one day of diet data: a DoctorBean with three text fields plus a list of MealEntity
 * records. Both can be carried across Android Parcels. A Parcel is read back in sequence with no
 * field names, so writeToParcel and the Parcel constructor must handle doctor first and record
 * second. The nested DoctorBean follows the same pattern for its own strings. Each CREATOR lets
 * the framework rebuild its type from a Parcel.
 */
package com.zd.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DietDayRecordEntity implements Parcelable {

    private DoctorBean doctor;
    private List<MealEntity> record;

    public DietDayRecordEntity() {

    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public List<MealEntity> getRecord() {
        return record;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public void setRecord(List<MealEntity> record) {
        this.record = record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the doctor together with its class name, so readParcelable can
        // find DoctorBean.CREATOR again. writeList then writes each MealEntity as a generic value.
        dest.writeParcelable(this.doctor, flags);
        dest.writeList(this.record);
    }

    protected DietDayRecordEntity(Parcel in) {
        this.doctor = in.readParcelable(DoctorBean.class.getClassLoader());
        // A fresh list is always allocated here and then filled by readList, so record is never
        // null after unparcelling. The class loader lets the generic reader resolve MealEntity.
        this.record = new ArrayList<MealEntity>();
        in.readList(this.record, MealEntity.class.getClassLoader());
    }

    /**
     * CREATOR is the static factory that the Parcel machinery looks up. newArray only sizes an
     * empty array.
     */
    public static final Creator<DietDayRecordEntity> CREATOR =
            new Creator<DietDayRecordEntity>() {
                @Override
                public DietDayRecordEntity createFromParcel(Parcel source) {
                    return new DietDayRecordEntity(source);
                }

                @Override
                public DietDayRecordEntity[] newArray(int size) {
                    return new DietDayRecordEntity[size];
                }
            };

    public static class DoctorBean implements Parcelable {

        private String head_pic;
        private String advice;
        private String calorie;

        public String getAdvice() {
            return advice;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public DoctorBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The strings are written as head_pic, advice, calorie, and the DoctorBean Parcel
            // constructor reads them back in exactly that order. Reordering only one side would
            // swap the values between fields.
            dest.writeString(this.head_pic);
            dest.writeString(this.advice);
            dest.writeString(this.calorie);
        }

        protected DoctorBean(Parcel in) {
            this.head_pic = in.readString();
            this.advice = in.readString();
            this.calorie = in.readString();
        }

        public static final Creator<DoctorBean> CREATOR =
                new Creator<DoctorBean>() {
                    @Override
                    public DoctorBean createFromParcel(Parcel source) {
                        return new DoctorBean(source);
                    }

                    @Override
                    public DoctorBean[] newArray(int size) {
                        return new DoctorBean[size];
                    }
                };
    }
}
