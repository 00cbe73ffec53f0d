/*
 * Parcelable record of an operation's outcome, with separate success and failure messages. The
 * two-argument constructor stores the message in one field chosen by the flag and leaves the other
 * null. writeToParcel and the Parcel constructor must keep the same order (flag byte, failure,
 * success) for an instance to survive being passed between components.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultMessage implements Parcelable {

    private boolean success;
    private String failureMessage;
    private String successMessage;

    public ResultMessage(boolean success, String message) {
        this.success = success;
        // For example, (true, "Saved") sets only successMessage, and getFailureMessage then
        // returns null.
        if (success) {
            successMessage = message;
        } else {
            failureMessage = message;
        }
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a single byte, 1 or 0. The reading constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.failureMessage);
        dest.writeString(this.successMessage);
    }

    public ResultMessage(boolean success, String failureMessage, String successMessage) {
        this.success = success;
        this.failureMessage = failureMessage;
        this.successMessage = successMessage;
    }

    protected ResultMessage(Parcel in) {
        this.success = in.readByte() != 0;
        this.failureMessage = in.readString();
        this.successMessage = in.readString();
    }

    /**
     * The Android framework looks up this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ResultMessage> CREATOR = new Parcelable.Creator<ResultMessage>() {
        @Override
        public ResultMessage createFromParcel(Parcel source) {
            return new ResultMessage(source);
        }

        @Override
        public ResultMessage[] newArray(int size) {
            return new ResultMessage[size];
        }
    };
}
