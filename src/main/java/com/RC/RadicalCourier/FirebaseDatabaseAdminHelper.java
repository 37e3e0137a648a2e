/*
 * Reads every child under the database's "admin" node once and passes the results to a callback
 * the caller supplies. readAdmin attaches a single-value listener; when the data arrives it
 * rebuilds the admins list, converting each child to Admin and recording its key, then calls
 * DataIsLoaded with both lists in matching order. Of the DataStatus methods, only DataIsLoaded is
 * called here.
 */
package com.RC.RadicalCourier;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabaseAdminHelper {
    private FirebaseDatabase mDatabase;
    private DatabaseReference mReferenceAdmin;
    /**
     * Kept across reads and cleared at each delivery, so a list handed to DataIsLoaded earlier
     * changes if readAdmin runs again.
     */
    private List<Admin> admins = new ArrayList<>();

    public interface DataStatus{
        void DataIsLoaded(List<Admin> admins, List<String> keys);
        void DataIsInserted();
        void DataIsUpdated();
        void DataIsDeleted();
    }

    public FirebaseDatabaseAdminHelper(){
        mDatabase = FirebaseDatabase.getInstance();
        mReferenceAdmin = mDatabase.getReference("admin");
    }

    public void readAdmin(final DataStatus dataStatus){
        mReferenceAdmin.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                admins.clear();
                List<String> keys = new ArrayList<>();
                // keys and admins are filled in the same loop, so index i in one matches index i
                // in the other.
                for (DataSnapshot keyNode : snapshot.getChildren()){
                    keys.add(keyNode.getKey());
                    // A child with no value gives null, which is still added, so the two lists
                    // stay the same length.
                    Admin admin = keyNode.getValue(Admin.class);
                    admins.add(admin);
                }
                dataStatus.DataIsLoaded(admins, keys);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
