package com.brinedor.feedback.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The launcher: a logged-in device goes on to the customer screen, any other to the staff login.
public class FirstMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing loggedin key counts as false, so a fresh install goes to login.
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("loggedin", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing means Back from the next screen does not return to this empty launcher.
        finish();
    }
}
