/*
 * Plain Gson-bound holder for one plan entry; the getters and setters only read and write the
 * three fields, with no checks or defaults.
 */
package com.zd.repository.entity.doctor;

import com.google.gson.annotations.SerializedName;

public class ServicePlanEntity {
    /**
     * The isopen and plantype keys are mapped onto fields with different Java names, while name is
     * matched by its own field name.
     */
    @SerializedName("isopen")
    private int isOpen;
    private String name;
    @SerializedName("plantype")
    private int type;



    public int getIsOpen() {
        return isOpen;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


}
