/*
 * Adapts a list of Job to rows of the available-jobs list. For each position getView inflates a
 * new row and fills in the pickup and delivery lines, the distance, a price and a minimum-vehicle
 * note. The price raises the job's dcost by the percentage held in the shared Globals instance.
 * That value must parse as a number before any row with a non-empty dcost is drawn, or
 * Float.parseFloat throws.
 */
package com.RC.RadicalCourier;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DecimalFormat;
import java.util.List;

public class JobList extends ArrayAdapter<Job> {
    private Activity context;
    private List<Job> joblist;
    private List<Admin> admindata;
    private String drate;
    DatabaseReference databaseDriver, databaseAdmin;

    /**
     * Its getValue string is parsed below as the admin rate percentage.
     */
    Globals sharedData = Globals.getInstance();


    public JobList(Activity context, List<Job> joblist){
        // The same list goes to ArrayAdapter, so the adapter's count and getView's reads stay in
        // step.
        super(context, R.layout.list_layout_available_jobs,joblist);
        this.context = context;
        this.joblist = joblist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();

        databaseDriver = FirebaseDatabase.getInstance().getReference("driver");

        // A new row is inflated on each call; convertView is not reused.
        View listViewItem = inflater.inflate(R.layout.list_layout_available_jobs,null,true);
        TextView textViewPickupStreet = listViewItem.findViewById(R.id.txt_available_job_pickup_street);
        TextView textViewDeliveryStreet = listViewItem.findViewById(R.id.txt_available_job_delivery_street);


        Job job = joblist.get(position);
        String pick_adminarealevel2 = job.getcoll_administrative_area_level_2();
        String pick_town = job.getPickup_town();

        // Joins route, town, area level 2 and postal code with commas; a null part prints as
        // "null".
        textViewPickupStreet.setText(job.getPickup_area() + ", " + pick_town + ", " + pick_adminarealevel2 + ", " +job.getPickup_postalcode());


        String del_adminarealevel2 = job.getdel_administrative_area_level_2();
        String del_town = job.getDelivery_town();

        textViewDeliveryStreet.setText(job.getDelivery_area() + ", " + del_town + ", " + del_adminarealevel2 + ", " + job.getDelivery_postalcode());

        String distance = job.getRad_Distance();
        TextView textViewdistance = listViewItem.findViewById(R.id.txt_distance);
        textViewdistance.setText("Distance: " + distance);

        String rad_cost;
        String thecost = job.getDCost();


        // getDCost turns a missing dcost into "", so an unpriced job takes the else branch and
        // shows a placeholder instead of a number.
        if(!thecost.equals("")){
            // admin rate is a percentage increase applied on top of the base cost
            float fadminrate = Float.parseFloat(sharedData.getValue());
            // Example: a rate of "10" gives 10/100 + 1 = 1.1, and a dcost of "25" then gives 27.5,
            // shown as "Rate: £27.50".
            double radadmin = fadminrate/100d +1d;

            float fcost = Float.parseFloat(thecost);
            double rad_cost3 = fcost * radadmin;
            // The "0.00" pattern always prints two decimals. DecimalFormat rounds half-even by
            // default.
            DecimalFormat nf = new DecimalFormat("0.00");
            nf.setMaximumFractionDigits(2);
            rad_cost = "Rate: \u00A3" + nf.format(rad_cost3);


        }else{
            rad_cost = "Rate: \u00A3" + " Still being calculated";
        }

        TextView textViewcost = listViewItem.findViewById(R.id.txt_rate);
        textViewcost.setText(rad_cost);
        String text_vehicletype = job.getVehicle_type();
        TextView txtvehicle = listViewItem.findViewById(R.id.lbl_avail_vehicle_warning);
        // vehicle_type must be non-null or equals throws. The match is case-sensitive, so only
        // "Small Van" gets black text, and every other value keeps the layout's text colour.
        if(!text_vehicletype.equals("Small Van")){
            txtvehicle.setText("Minimum Vehicle Size: " + text_vehicletype);
        }else{
            txtvehicle.setTextColor(Color.BLACK);
            txtvehicle.setText("Minimum Vehicle Size: " + text_vehicletype);

        }


        return  listViewItem;
    }
}
