/*
 * Holds one fetal heart measurement with its readings both as a bracketed list string and as raw
 * integers. Gson can fill it through the SerializedName keys, or it can be rebuilt from a Parcel.
 * The (duration, values) constructor instead derives the string and the average from the raw
 * readings. decodeValues parses the string back into integers, so the text made by Arrays.toString
 * round-trips through it.
 */
package com.zd.repository.entity.health.fetalheart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FetalHeartDetailEntity implements Parcelable {

    @Expose(serialize = false, deserialize = false)
    private String uid;
    @SerializedName("addtime")
    private long timestamp;
    @SerializedName("avgvalue")
    private String averageValue;
    @SerializedName("value")
    private String values;
    @SerializedName("voice")
    private String voicePath;

    @Expose(serialize = false, deserialize = false)
    private String imagePath;
    @Expose(serialize = false, deserialize = false)
    private String fid;
    @Expose(serialize = false, deserialize = false)
    private List<Integer> rawValues;

    /**
     * duration is a boxed Long so that it can be null. writeValue and readValue keep that null
     * across a Parcel, which writeLong could not do.
     */
    private Long duration;

    public FetalHeartDetailEntity() {

    }

    public String getAverageValue() {
        return averageValue;
    }

    public Long getDuration() {
        return duration;
    }

    public String getFid() {
        return fid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<Integer> getRawValues() {
        return rawValues;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getValues() {
        return values;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setAverageValue(String averageValue) {
        this.averageValue = averageValue;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRawValues(List<Integer> rawValues) {
        this.rawValues = rawValues;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    // Parses the JSON-style array string in values back into integers.
    public List<Integer> decodeValues() {
        // For values "[120, 135, 140]" this returns [120, 135, 140]. Gson returns null when values
        // is null.
        return new Gson().fromJson(this.values, new TypeToken<List<Integer>>() {
        }.getType());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is uid, timestamp, averageValue, duration, values, voicePath, imagePath,
        // fid, rawValues, and the Parcel constructor must read in exactly this order.
        dest.writeString(this.uid);
        dest.writeLong(this.timestamp);
        dest.writeString(this.averageValue);
        dest.writeValue(this.duration);
        dest.writeString(this.values);
        dest.writeString(this.voicePath);
        dest.writeString(this.imagePath);
        dest.writeString(this.fid);
        dest.writeList(this.rawValues);
    }

    /**
     * values must be non-null and non-empty: null throws NullPointerException at toArray, and an
     * empty list throws ArithmeticException at the division. The average is an integer division,
     * so readings 120, 135 and 140 give 395 / 3 = 131, stored as "131", and values becomes "[120,
     * 135, 140]".
     */
    public FetalHeartDetailEntity(Long duration, List<Integer> values) {
        this.duration = duration;
        this.rawValues = values;
        this.values = Arrays.toString(values.toArray());
        int total = 0;
        for (Integer integer : values) {
            total = (int) ((float) total + integer.intValue());
        }
        this.averageValue = String.valueOf(total / values.size());
    }

    protected FetalHeartDetailEntity(Parcel in) {
        this.uid = in.readString();
        this.timestamp = in.readLong();
        this.averageValue = in.readString();
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.values = in.readString();
        this.voicePath = in.readString();
        this.imagePath = in.readString();
        this.fid = in.readString();
        // Always a fresh ArrayList filled by readList, so rawValues is non-null after
        // unparcelling.
        this.rawValues = new ArrayList<Integer>();
        in.readList(this.rawValues, Integer.class.getClassLoader());
    }

    public static final Creator<FetalHeartDetailEntity> CREATOR =
            new Creator<FetalHeartDetailEntity>() {
                @Override
                public FetalHeartDetailEntity createFromParcel(Parcel source) {
                    return new FetalHeartDetailEntity(source);
                }

                @Override
                public FetalHeartDetailEntity[] newArray(int size) {
                    return new FetalHeartDetailEntity[size];
                }
            };


}
