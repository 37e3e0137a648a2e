/*
 * Holds one location record as five strings (longitude, latitude, a date, a time and a token), all
 * set together in the constructor and read back through plain getters.
 */
package com.RC.RadicalCourier;

public class dLocation {
    public String gps_long;
    public String gps_lat;
    public String sys_date;
    public String sys_time;
    public String sys_token;

    public dLocation(
            String gps_long,
            String gps_lat,
            String sys_date,
            String sys_time,
            String sys_token) {
        this.gps_long = gps_long;
        this.gps_lat = gps_lat;
        this.sys_date = sys_date;
        this.sys_time = sys_time;
        this.sys_token = sys_token;
    }

    public String get_gps_long(){return gps_long;}
    public String get_gps_lat(){return gps_lat;}
    public String get_sys_date(){return sys_date;}
    public String get_sys_time(){return sys_time;}
    /**
     * This getter drops the sys_ prefix of the field it returns.
     */
    public String get_token(){return sys_token;}

}
