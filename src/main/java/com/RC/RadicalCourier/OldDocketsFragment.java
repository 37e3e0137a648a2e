/*
 * Shows the signed-in driver's completed jobs in a list that stays live with the Firebase "jobs"
 * node. onCreateView builds a query for jobs whose driver field equals the user's UID and attaches
 * valueEventListener to it. Each data change rebuilds JobInfoList from the whole result and sets a
 * new JobList adapter. onPause detaches the listener and later onResume calls reattach it, while
 * firstRun turns the first onResume after onCreateView into a no-op so the listener is attached
 * only once.
 */
package com.RC.RadicalCourier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OldDocketsFragment extends Fragment {
    DatabaseReference databaseJobs;
    ListView listViewJobs;
    List<Job> JobInfoList;
    Query query;
    /**
     * Set to 0 in onCreateView and to 1 by the next onResume; onResume attaches the listener only
     * when this is 1.
     */
    int firstRun = 0;
    FirebaseUser User;
    String uID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_available_jobs,container,false);

        // A signed-in user is required, because getCurrentUser returns null when nobody is signed
        // in and getUid is called on the result.
        User = FirebaseAuth.getInstance().getCurrentUser(); //Get Current User
        uID = User.getUid();//Get User UID
        databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");

        query = FirebaseDatabase.getInstance().getReference("jobs").orderByChild("driver").equalTo(uID);
        // The listener is attached here, and firstRun stops the first onResume of this view from
        // attaching it a second time.
        query.addValueEventListener(valueEventListener);
        firstRun = 0;
        // Keeps this query's data cached and synced on the device, so results stay available
        // locally while the listener is detached.
        query.keepSynced(true);

        listViewJobs = rootView.findViewById(R.id.listview_availablejobs);
        // onDataChange uses this list, and Firebase delivers callbacks later on the main thread,
        // so the list exists before the first callback even though it is created after the
        // listener is added.
        JobInfoList = new ArrayList<>();

        return rootView;
    }
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // Each callback carries the full query result, so the list is rebuilt from scratch.
            // For example, three jobs for this driver with two marked Complete leave two rows.
            JobInfoList.clear();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date();
            String PresentDateStr = dateFormat.format(date);
            for(DataSnapshot jobSnapshot:snapshot.getChildren()){
                // snapshot.child(key) is the same node as jobSnapshot; its fields are mapped onto
                // Job by name.
                Job job = snapshot.child(jobSnapshot.getKey()).getValue(Job.class);
                // Only jobs whose status is exactly "Complete" are kept, and the match is
                // case-sensitive.
                if(job.getStatus().equals("Complete")){
                    job.delivery_type.contains("Collection");
                    JobInfoList.add(job);
                }

            }
            // A new adapter is built on each change so the ListView shows the rebuilt list.
            JobList adapter = new JobList(getActivity(), JobInfoList);
            listViewJobs.setAdapter(adapter);
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
            String error = "Error connecting to database: "+databaseError.toString();
            Toast.makeText(getContext(), error,
                    Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onPause() {
        super.onPause();
        // The listener is detached while paused so no updates reach the list; onResume reattaches
        // it.
        query.removeEventListener(valueEventListener);
    }
    @Override
    public void onResume(){
        super.onResume();
        if(firstRun == 1){
            query.addValueEventListener(valueEventListener);
            query.keepSynced(true);
        }else {firstRun = 1;}
    }
}
