/*
 * Gson-bound holder for five integer values read from one JSON object; each field is set only by
 * deserialization or by its setter, with no validation, and any key absent from the JSON leaves
 * Java's default of 0.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

public class StatusEntity {


    /**
     * Each annotation ties a JSON key to a field whose Java name differs, so renaming a field
     * keeps the mapping, but changing the quoted key breaks it.
     */
    @SerializedName("flag_count")
    private int flags;
    @SerializedName("docrank")
    private int level;
    @SerializedName("sign_user")
    private int signs;
    @SerializedName("verify_status")
    private int verify;
    @SerializedName("wait_feedback")
    private int waiteedback;

    public int getFlags() {
        return flags;
    }

    public int getLevel() {
        return level;
    }

    public int getSigns() {
        return signs;
    }

    public int getVerify() {
        return verify;
    }

    public int getWaiteedback() {
        return waiteedback;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public void setWaiteedback(int waiteedback) {
        this.waiteedback = waiteedback;
    }
}
