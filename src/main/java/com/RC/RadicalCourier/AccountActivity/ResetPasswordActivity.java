/*
 * Lets a user ask FirebaseAuth to send a password-reset mail. onCreate binds the email field and
 * two buttons. Back simply finishes the activity. Reset trims the entered text, stops with a toast
 * when it is empty, and otherwise calls sendPasswordResetEmail. The result arrives later in a
 * completion listener tied to this activity, which shows one toast on success and another on any
 * failure; nothing is kept between clicks.
 */
package com.RC.RadicalCourier.AccountActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.RC.RadicalCourier.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks FirebaseAuth to send a password-reset mail to the email entered.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Read again on every reset click, so the text at the moment of the click is used, not the
     * text at creation.
     */
    private EditText inputEmail;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        inputEmail = findViewById(R.id.email);
        Button btnReset = findViewById(R.id.btn_reset_password);
        Button btnBack = findViewById(R.id.btn_back);

        auth = FirebaseAuth.getInstance();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes an entry of only spaces count as empty, so it is rejected
                // below without calling auth.
                String email = inputEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), "Enter your email address", Toast.LENGTH_SHORT).show();
                    return;
                }

                auth.sendPasswordResetEmail(email)
                        .addOnCompleteListener(ResetPasswordActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Toast.makeText(ResetPasswordActivity.this, "A password reset email has been sent", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ResetPasswordActivity.this, "The password reset email could not be sent", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
