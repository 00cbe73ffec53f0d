/*
 * Holds one medical report record (a hospital string, two long values and a list of path strings)
 * and moves it between Android components as a Parcelable. writeToParcel writes the four fields in
 * a fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the
 * hook the framework calls to rebuild single instances and arrays.
 */
package com.zd.repository.entity.health.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedicalReportEntity implements Parcelable {
    private String hospital;
    private long examintime;
    private long addtime;
    private List<String> path;

    public long getAddtime() {
        return addtime;
    }

    public long getExamintime() {
        return examintime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setExamintime(long examintime) {
        this.examintime = examintime;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public MedicalReportEntity() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hospital);
        dest.writeLong(this.examintime);
        dest.writeLong(this.addtime);
        dest.writeStringList(this.path);
    }

    /**
     * createStringArrayList gives back a new ArrayList, or null when a null list was written, so
     * path can be null after unparcelling.
     */
    protected MedicalReportEntity(Parcel in) {
        this.hospital = in.readString();
        this.examintime = in.readLong();
        this.addtime = in.readLong();
        this.path = in.createStringArrayList();
    }

    public static final Creator<MedicalReportEntity> CREATOR = new Creator<MedicalReportEntity>() {
        @Override
        public MedicalReportEntity createFromParcel(Parcel source) {
            return new MedicalReportEntity(source);
        }

        @Override
        public MedicalReportEntity[] newArray(int size) {
            return new MedicalReportEntity[size];
        }
    };
}
