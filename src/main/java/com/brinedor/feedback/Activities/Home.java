/*
 * Home screen with two buttons: one fetches a fresh quick survey and the other asks for
 * confirmation before logging out. requestSurvey is guarded by loadingFlag. It shows the loader,
 * empties both local survey tables and then queues one POST that carries the stored res_id and
 * type_flag. The response, error, retry and finish handlers each receive this activity.
 */
package com.brinedor.feedback.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brinedor.feedback.R;
import com.wang.avi.AVLoadingIndicatorView;

import database.SurveyDbHelper;

import feedback.HomeDismissListener;
import feedback.HomeErrorListener;
import feedback.HomeLogoutClickListener;
import feedback.HomeRequestFinisher;
import feedback.HomeRetryPolicy;
import feedback.HomeSurveyRequest;
import feedback.HomeSurveyResponseHandler;

import session.UserSession;

// Starts the customer's quick survey, or logs the staff out.
public class Home extends AppCompatActivity {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * At 0 requestSurvey may send; requestSurvey sets it to 1, so repeated taps send nothing more
     * until something sets it back to 0.
     */
    public int loadingFlag = 0;
    public AVLoadingIndicatorView loader;
    public SurveyDbHelper surveyDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // This is the same user_info file the launcher reads for loggedin, and requestSurvey takes
        // res_id and type_flag from it.
        preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        editor = preferences.edit();
        loader = (AVLoadingIndicatorView) findViewById(R.id.avi);
        // Kept for the whole activity so that requestSurvey can clear the survey tables before
        // each fetch.
        surveyDb = new SurveyDbHelper(this);
        findViewById(R.id.start_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSurvey(Home.this);
            }
        });
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout happens only through the Yes button's HomeLogoutClickListener; No hands
                // the dialog to HomeDismissListener.
                new AlertDialog.Builder(Home.this)
                        .setMessage("Do you want to logout?")
                        .setPositiveButton("Yes", new HomeLogoutClickListener(Home.this))
                        .setNegativeButton("No", new HomeDismissListener(Home.this))
                        .show();
            }
        });
    }

    // Sends the survey request once while none is loading, after emptying the local survey so
    // each customer starts afresh.
    public static void requestSurvey(Home home) {
        if (home.loadingFlag == 0) {
            home.loadingFlag = 1;
            home.loader.show();
            // Both tables are emptied before the request, so the next answer's questions and
            // options are not mixed with those of an earlier customer.
            home.surveyDb.getWritableDatabase().delete("SARVEY", null, null);
            home.surveyDb.getWritableDatabase().delete("RADIOCHECK", null, null);
            // method 1 is a POST request
            HomeSurveyRequest surveyRequest = new HomeSurveyRequest(home, 1, UserSession.serverUrl + "get_quick_survey_branch_new",
                    new HomeSurveyResponseHandler(home), new HomeErrorListener(home),
                    home.preferences.getString("res_id", ""), home.preferences.getString("type_flag", ""));
            // The retry policy is given the activity, just as the response and error handlers are.
            surveyRequest.setRetryPolicy(new HomeRetryPolicy(home));
            // A new queue is built for each survey request, and the finisher below is given that
            // same queue.
            RequestQueue requestQueue = Volley.newRequestQueue(home);
            requestQueue.add(surveyRequest);
            requestQueue.addRequestFinishedListener(new HomeRequestFinisher(home, requestQueue));
        }
    }
}
