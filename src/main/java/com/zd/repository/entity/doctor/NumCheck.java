package com.zd.repository.entity.doctor;

/**
 * One choice of a service-plan frequency or duration list and whether it is checked. Built by the
 * screens, not parsed from JSON.
 */
public class NumCheck {

    private String num;
    private boolean check;

    public NumCheck(String num, boolean check) {
        this.num = num;
        this.check = check;
    }

    public String getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
