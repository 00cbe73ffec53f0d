/*
 * Holds six plan values with getters and setters only. Fields keep snake_case names and carry no
 * annotations, so name-based mapping needs keys spelled exactly like them.
 */
package com.zd.repository.entity.doctor;

public class ServicePlanDetails {
    private int health_plan_type;
    private String name;
    /**
     * service_time, access_frequency and price are kept as Strings, so any numeric use needs
     * parsing by the caller. health_plan_type and status are ints that default to 0.
     */
    private String service_time;
    private String access_frequency;
    private String price;
    private int status;

    public String getAccess_frequency() {
        return access_frequency;
    }

    public int getHealth_plan_type() {
        return health_plan_type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getService_time() {
        return service_time;
    }

    public int getStatus() {
        return status;
    }

    public void setAccess_frequency(String access_frequency) {
        this.access_frequency = access_frequency;
    }

    public void setHealth_plan_type(int health_plan_type) {
        this.health_plan_type = health_plan_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
