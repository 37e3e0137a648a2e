/*
 * Lists every job whose status is "Not_Assigned", kept live from the Firebase "jobs" node, and
 * opens available_jobs_detail for a tapped row. The query's valueEventListener rebuilds
 * JobInfoList and the adapter on each change, so list positions match the rows on screen. The
 * listener is attached in onCreateView, removed in onPause and reattached in onResume. firstRun
 * skips the first onResume so only one copy is attached.
 */
package com.RC.RadicalCourier;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class available_jobs extends Fragment {
    DatabaseReference databaseJobs;
    ListView listViewJobs;
    List<Job> JobInfoList;
    Query query;
    int firstRun = 0;
    /**
     * Extra key under which the tapped job's order_num is sent; the detail screen has to read it
     * with this same constant.
     */
    public static final String JOB_REF = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_available_jobs,container,false);
        databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");

        // The filter runs on the server: only children whose status equals "Not_Assigned" exactly
        // are sent, so onDataChange needs no check of its own.
        query = FirebaseDatabase.getInstance().getReference("jobs").orderByChild("status").equalTo("Not_Assigned");
        query.addValueEventListener(valueEventListener);
        // The first onResume of this view must not attach the listener a second time.
        firstRun = 0;
        query.keepSynced(true);

        listViewJobs = rootView.findViewById(R.id.listview_availablejobs);
        JobInfoList = new ArrayList<>();
        listViewJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // position can index JobInfoList directly because the adapter is built from this
                // list in the same order.
                Job job = JobInfoList.get(position);
                Intent intent = new Intent(getContext(), available_jobs_detail.class);
                intent.putExtra(JOB_REF, job.order_num);
                startActivity(intent);
            }
        });

        return rootView;
    }
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // Every callback carries the full set of matching jobs, and clearing first stops a job
            // that is no longer Not_Assigned from staying in the list.
            JobInfoList.clear();
            for(DataSnapshot jobSnapshot:snapshot.getChildren()){
                Job job = snapshot.child(jobSnapshot.getKey()).getValue(Job.class);
                JobInfoList.add(job);
            }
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
        // Removing here and adding in onResume keeps a single active listener. Without firstRun,
        // the first resume would add a second one and every change would be handled twice.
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
