package com.RC.RadicalCourier;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in driver's jobs whose status is "Assigned", and opens MyJobsDetails with the
 * tapped job's order number.
 */
public class MyJobsFragment extends Fragment {

    //key used to pass the order number to the details activity
    public static final String JOB_REF = "";

    //view objects
    ListView listViewJobs;

    //a list to store all the job from firebase database
    List<Job> JobInfoList;
    /**
     * A user must be signed in when the view is created. Its uid selects jobs by the driver field.
     */
    FirebaseUser User;
    DatabaseReference databaseJobs; //declare database so it can be in scope for all events that use it
    Query query;
    String uID;
    /**
     * Set to 1 after the first onResume of each view, so that first resume does not add a second
     * listener to the one attached in onCreateView.
     */
    int firstRun=0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available_jobs, container, false);

        //get the current user
        User = FirebaseAuth.getInstance().getCurrentUser();
        //store the uid of current user
        uID = User.getUid();

        //getting the database reference
        databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");
        //intialize search query
        query = FirebaseDatabase.getInstance().getReference("jobs").orderByChild("driver").equalTo(uID);
        // attaching value event listener
        query.addValueEventListener(valueEventListener);
        firstRun = 0;
        // Keeps this driver's jobs cached locally so the list stays available offline.
        query.keepSynced(true);


        //getting the listview
        listViewJobs = rootView.findViewById(R.id.listview_availablejobs);

        //Assigning our list
        JobInfoList = new ArrayList<>();

        listViewJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position i indexes JobInfoList directly because the adapter is built from that same
            // list.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //getting the selected job
                Job job = JobInfoList.get(i);

                //creating an intent
                Intent intent = new Intent(getContext(), MyJobsDetails.class);

                //putting the order number to intent
                intent.putExtra(JOB_REF, job.order_num);

                //starting the activity with intent
                startActivity(intent);
            }
        });
        return rootView;
    }

    public MyJobsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: after the first start, the listener is attached only while the
        // fragment is resumed.
        query.removeEventListener(valueEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstRun==1) {
            query.addValueEventListener(valueEventListener);
            query.keepSynced(true);
        } else {
            firstRun = 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    ValueEventListener valueEventListener = new ValueEventListener()  {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            // clear the previous list
            JobInfoList.clear();

            //iterating through all the nodes
            for (DataSnapshot jobsnapshot : dataSnapshot.getChildren()) {
                //getting job
                Job job = dataSnapshot.child(jobsnapshot.getKey()).getValue(Job.class);

                // Jobs with any other status are left out, so list positions count only the
                // assigned jobs.
                if (job.getStatus().equals("Assigned")) {
                    //adding job to the list
                    JobInfoList.add(job);
                }

            }

            firstRun=1;

            //creating adapter
            JobList joblistAdapter = new JobList(getActivity(), JobInfoList);
            //attaching adapter to the listview
            listViewJobs.setAdapter(joblistAdapter);

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            String errorMessage = "Error connecting to database: " + databaseError.toString() ;
            Toast.makeText(getContext(),errorMessage, Toast.LENGTH_SHORT).show();
        }

    };


}
