/*
 * Describes one food item as three strings and carries it through Android Parcels. MealEntity
 * keeps a list of these.
 */
package com.zd.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodEntity implements Parcelable {
    private String val;
    private String name;
    private String ca;

    public String getCa() {
        return ca;
    }

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public FoodEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, val, ca, which is not the field declaration order. The Parcel
        // constructor below reads in this same order, so the two must change together or the
        // strings land in the wrong fields.
        dest.writeString(this.name);
        dest.writeString(this.val);
        dest.writeString(this.ca);
    }

    protected FoodEntity(Parcel in) {
        this.name = in.readString();
        this.val = in.readString();
        this.ca = in.readString();
    }

    public static final Creator<FoodEntity> CREATOR =
            new Creator<FoodEntity>() {
                @Override
                public FoodEntity createFromParcel(Parcel source) {
                    return new FoodEntity(source);
                }

                @Override
                public FoodEntity[] newArray(int size) {
                    return new FoodEntity[size];
                }
            };
}
