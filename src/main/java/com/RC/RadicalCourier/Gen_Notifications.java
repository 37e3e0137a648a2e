/*
 * Shows the messages stored under "gen_messages" as a plain list. onCreate sets the layout, shows
 * a toast, starts a one-time query ordered by each child's "date" value, and then finds the list
 * view. The listener field is initialised when the activity is constructed, so it already exists
 * when the query attaches it. The callback writes to listviewMessages, so that view must be found
 * before any result is delivered.
 */
package com.RC.RadicalCourier;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Gen_Notifications extends AppCompatActivity {
    ListView listviewMessages;
    DatabaseReference databaseMessages;
    List <Object> MessageInfoList = new ArrayList<>();
    Query query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen__notifications);

        Toast.makeText(this,"In Gen Notifications", Toast.LENGTH_LONG).show();

        databaseMessages = FirebaseDatabase.getInstance().getReference("gen_messages");
        // With orderByChild("date"), getChildren in the callback iterates the messages in
        // ascending date order, and the list keeps that order.
        query = FirebaseDatabase.getInstance().getReference("gen_messages").orderByChild("date");
        query.addListenerForSingleValueEvent(valueEventListener);

        listviewMessages = findViewById(R.id.gen_message_listview);

    }
    /**
     * Runs on each delivery from the query; fills the list and shows a row per message with its
     * values.
     */
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {

            MessageInfoList.clear();
            for(DataSnapshot jobSnapshot : snapshot.getChildren()) {
                // snapshot.child(key) is the same node as jobSnapshot. getValue returns a Map,
                // String, number or similar depending on what is stored, and the adapter shows
                // each item's toString, e.g. a stored object appears as "{date=..., text=...}".
                Object job = snapshot.child(jobSnapshot.getKey()).getValue();

                MessageInfoList.add(job);
            }
            // A fresh adapter is set on each delivery, replacing any earlier rows.
            listviewMessages.setAdapter(new ArrayAdapter<>(Gen_Notifications.this, android.R.layout.simple_list_item_1, MessageInfoList));
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // On failure the list stays empty and only the error text is shown.
            Toast.makeText(Gen_Notifications.this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };
}
