/*
 * Builds a simple dialog that explains why location tracking helps and that the feature works only
 * with permission granted. It has a title, a message and an OK button, and the caller shows it
 * through a fragment manager.
 */
package com.RC.RadicalCourier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class WhyLocationNeededDialog extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Why Location Tracking Is Recommended")
                .setMessage("The DeliverEase app uses location tracking " +
                        "to find and offer jobs that are close to your location. " +
                        "This feature can only work if you allow this app to use location tracking.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK does nothing extra here, because an AlertDialog button dismisses the
                    // dialog on its own after this runs.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        return builder.create();
    }
}
