package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the account ledger. type 0 consult fee, 1 follow-up, 2 service pack, 3 withdrawal,
 * 4 withdrawal failed. The value is the amount as text, like the account balance.
 */
public class BillEntity {

    private int type;
    private String name;
    @SerializedName("addtime")
    private long time;
    private String value;

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
