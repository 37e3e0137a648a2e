/*
 * Builds the about dialog shown by this fragment: a title, a fixed message that ends with the
 * version name from BuildConfig, and one OK button.
 */
package com.RC.RadicalCourier;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class AboutUsDialog extends AppCompatDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getActivity() is the hosting activity, which supplies the context and theme for the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("About Us").setMessage("This application has been developed by Acme Parcel Co. Acme Parcel Co is a UK based delivery service. By using this application you agree with the terms of use as defined at https://acme-parcel.example/TC_Privacy_Statements.html " +
                            "   This application uses location tracking to determine which jobs you are offered. " +
                            "Application version v " + BuildConfig.VERSION_NAME)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // The listener does nothing, but an AlertDialog button dismisses the
                        // dialog after its listener runs, so tapping OK simply closes it.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        return builder.create();
    }
}
