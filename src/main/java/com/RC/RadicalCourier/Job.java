/*
 * Holds one delivery job as read from the database: collection and delivery address parts and
 * contacts, two status fields, vehicle and delivery type, notes, and cost, distance and duration
 * values, all stored as strings. The public fields and the no-argument constructor let Firebase
 * fill an instance directly. JobList reads the route, town, area and postal code of both ends,
 * together with the distance, dcost and vehicle type, to build each row of the available-jobs
 * list.
 */
package com.RC.RadicalCourier;

public class Job {

    /**
     * The job's identifier, returned by getJob_id.
     */
    public String order_num;
    public String coll_building;
    public String coll_company;
    public String coll_contact;
    public String coll_street_number;
    public String coll_route;
    public String coll_postal_town;
    public String coll_administrative_area_level_2;
    public String coll_postal_code;
    public String coll_contact_number;

    public String del_building;
    public String del_company;
    public String del_contact;
    public String del_street_number;
    public String del_route;
    public String del_postal_town;
    public String del_administrative_area_level_2;
    public String del_postal_code;
    public String del_contact_number;

    /**
     * status and delivery_status2 are separate values, returned by getStatus and
     * getDelivery_Status.
     */
    public String status;
    public String delivery_status2;

    /**
     * Only dcost is parsed as a number, by JobList. The other cost, distance and duration values
     * are kept and returned as text.
     */
    public String rad_cost2;
    public String rad_durationvalue2;
    public String rad_duration2;
    public String rad_distance2;
    public String dcost;
    public String vehicle_type;
    public String delivery_type;
    public String notes;

    /**
     * Required by Firebase's getValue(Job.class) mapping. It leaves every field null until the
     * mapper fills them.
     */
    public  Job(){
    }

    /**
     * The parameters do not follow the field order. After the collection fields come vehicle_type,
     * delivery_type and notes, then del_contact before del_building, and
     * del_administrative_area_level_2 before del_route. Callers must pass arguments in this
     * signature's order, or values land in the wrong fields.
     */
    public Job(String order_num, String coll_building, String coll_company, String coll_contact, String coll_street_number, String coll_route, String coll_postal_town, String coll_administrative_area_level_2, String coll_postal_code, String coll_contact_number, String vehicle_type, String delivery_type, String notes, String del_contact, String del_building, String del_company, String del_street_number, String del_administrative_area_level_2, String del_route, String del_postal_town, String del_postal_code, String del_contact_number, String status, String delivery_status2, String rad_cost2, String dcost, String rad_distance2, String rad_duration2, String rad_durationvalue2)
    {
        this.order_num = order_num;
        this.coll_building = coll_building;
        this.coll_company = coll_company;
        this.coll_contact = coll_contact;
        this.coll_street_number = coll_street_number;
        this.coll_route = coll_route;
        this.coll_postal_town = coll_postal_town;
        this.coll_administrative_area_level_2 = coll_administrative_area_level_2;
        this.coll_postal_code = coll_postal_code;
        this.coll_contact_number = coll_contact_number;
        this.vehicle_type = vehicle_type;
        this.delivery_type = delivery_type;
        this.notes = notes;
        this.del_contact = del_contact;
        this.del_building = del_building;
        this.del_company = del_company;
        this.del_street_number = del_street_number;
        this.del_administrative_area_level_2 = del_administrative_area_level_2;
        this.del_route = del_route;
        this.del_postal_town = del_postal_town;
        this.del_postal_code = del_postal_code;
        this.del_contact_number = del_contact_number;
        this.status = status;
        this.delivery_status2 = delivery_status2;
        this.rad_cost2 = rad_cost2;
        this.dcost = dcost;
        this.rad_distance2 = rad_distance2;
        this.rad_duration2 = rad_duration2;
        this.rad_durationvalue2 = rad_durationvalue2;
    }

    /**
     * Several getter names differ from their fields: getPickup_street and getDelivery_street
     * return the street numbers, getPickup_area and getDelivery_area return the routes, and
     * getPickup_town and getDelivery_town return the postal towns.
     */
    public String getJob_id(){return order_num;}
    public String getcoll_building(){return coll_building;}
    public String getcoll_company() {return coll_company;}
    public String getPickup_contact() {return coll_contact;}
    public String getPickup_street(){return coll_street_number;}
    public String getPickup_town(){return coll_postal_town;}
    public String getcoll_administrative_area_level_2(){return coll_administrative_area_level_2;}
    /**
     * JobList puts this route value first in the pickup line.
     */
    public String getPickup_area() {return coll_route;}
    public String getPickup_postalcode() {return coll_postal_code;}
    public String getPickup_contact_number() {return coll_contact_number;}
    public String getDelivery_type(){return delivery_type;}
    public String getVehicle_type(){return vehicle_type;}
    public String getNotes(){return notes;}
    public String getDelivery_contact() {return del_contact;}
    public String getDelivery_building() {return del_building;}
    public String getDelivery_company() {return del_company;}
    public String getDelivery_street() {return del_street_number;}
    public String getDelivery_town(){return del_postal_town;}
    public String getdel_administrative_area_level_2(){return del_administrative_area_level_2;}
    public String getDelivery_area() {return del_route;}
    public String getDelivery_postalcode() {return del_postal_code;}
    public String getDelivery_contact_number() {return del_contact_number;}
    public String getStatus() {return status;}
    public String getDelivery_Status() {return delivery_status2;}
    /**
     * Returns rad_cost2, not dcost. JobList prices each row from getDCost instead.
     */
    public String getRad_Cost() {return rad_cost2;}
    /**
     * JobList treats an empty dcost as not yet calculated and otherwise parses it as a float, so
     * it must be empty or numeric. A missing dcost is read as empty.
     */
    public String getDCost() {return dcost == null ? "" : dcost;}
    /**
     * JobList shows this unchanged after "Distance: ", so a null prints as "Distance: null".
     */
    public String getRad_Distance() {return rad_distance2;}
    public String getRad_Duration() {return rad_duration2;}
    /**
     * Both duration values are returned exactly as stored, with no conversion.
     */
    public String getRad_DurationValue() {return rad_durationvalue2;}


}
