/*
 * Represents one meal as a type string, a list of FoodEntity items and a list of image strings,
 * with Parcel support so a meal can travel inside DietDayRecordEntity. The four int constants give
 * codes 1 to 4 for the kinds of meal, while the type field itself is held as a String.
 */
package com.zd.repository.entity.health.diet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MealEntity implements Parcelable {
    public static final int BREAKFAST = 1;//1：早餐，2：午餐，3：晚餐，4：加餐
    public static final int LUNCH = 2;
    public static final int DINNER = 3;
    public static final int ADD = 4;

    public MealEntity() {

    }

    private String type;
    private List<FoodEntity> foods;
    private List<String> imgs;

    public String getType() {
        return type;
    }

    public List<FoodEntity> getFoods() {
        return foods;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setFoods(List<FoodEntity> foods) {
        this.foods = foods;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeTypedList stores each FoodEntity's own data without class names, so the reader must
        // supply FoodEntity.CREATOR, as the constructor does. type, foods and imgs must be read
        // back in this order.
        dest.writeTypedList(this.foods);
        dest.writeStringList(this.imgs);
    }

    protected MealEntity(Parcel in) {
        this.type = in.readString();
        this.foods = in.createTypedArrayList(FoodEntity.CREATOR);
        this.imgs = in.createStringArrayList();
    }

    public static final Creator<MealEntity> CREATOR =
            new Creator<MealEntity>() {
                @Override
                public MealEntity createFromParcel(Parcel source) {
                    return new MealEntity(source);
                }

                @Override
                public MealEntity[] newArray(int size) {
                    return new MealEntity[size];
                }
            };
}
