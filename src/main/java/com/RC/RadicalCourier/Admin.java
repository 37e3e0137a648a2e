/*
 * Holds one admin record as strings: a rate increase, a reference id and a status.
 * FirebaseDatabaseAdminHelper builds these from the database with getValue(Admin.class).
 */
package com.RC.RadicalCourier;

public class Admin {
    private String rate_increase;
    private String ref_id;
    private String status;

    /**
     * Firebase's class mapping needs this public no-argument constructor.
     */
    public Admin(){
    }

    public Admin(String rate_increase, String ref_id, String status)
    {
        this.rate_increase = rate_increase;
        this.ref_id = ref_id;
        this.status = status;
    }

    public String getrate_increase(){return rate_increase;}
    public String getref_id() {return ref_id;}
    public String getstatus(){return status;}
    /**
     * Stores its argument in rate_increase.
     */
    public void setDriver_mileage(String driver_mileage){
        this.rate_increase = driver_mileage;
    }
    public void setref_id(String ref_id){
        this.ref_id = ref_id;
    }
    public void setstatus(String status){
        this.status = status;
    }
}
