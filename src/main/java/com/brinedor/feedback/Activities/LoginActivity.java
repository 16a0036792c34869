/*
 * Lets the user log in by mobile number and a one-time code. The login button checks the number
 * and the network, then calls requestLogin. requestLogin shows a blocking progress dialog and
 * posts the number to the loginCheck_branch_new endpoint through Volley. It hands the activity to
 * the response, error and finish handlers. The verify button compares the typed code with otpCode.
 * On a match it stores loggedin=true in the "user_info" preferences and opens FirstMainActivity as
 * a fresh task. The count field lets only one request run at a time.
 */
package com.brinedor.feedback.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.material.snackbar.Snackbar;
import com.brinedor.feedback.R;

import androidx.appcompat.app.AppCompatActivity;

import feedback.LoginErrorListener;
import feedback.LoginOtpRequest;
import feedback.LoginRequestFinisher;
import feedback.LoginResponseHandler;

import in.aabhasjindal.otptextview.OtpTextView;

import session.UserSession;

public class LoginActivity extends AppCompatActivity {
    public Button login_btn, verify_otp_btn;
    public LinearLayout loginOtpLayout,loginMobileLayout;
    /**
     * Guard for requestLogin: a request is sent only while this is 0.
     */
    public int count = 0;
    /**
     * Set to 1 when the typed number fails the length check, which skips the network step for that
     * tap.
     */
    public int editable_check = 0;
    public EditText enterMobileNo;
    public TextView counterText, resendOtpText, mobileNoOtpText;
    public OtpTextView otpTextView;
    public SharedPreferences.Editor editor;
    public ProgressDialog progressDialog;
    /**
     * step becomes 3 once the typed code matches otpCode.
     */
    public int step = 1, pendingFlag = 0;
    public String user_mobile="";
    public String otpCode="";
    /**
     * Number used by the resend link, which may differ from the user_mobile typed for the first
     * request.
     */
    public String mobileforOTP="";
    public int callinternet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_btn = (Button) findViewById(R.id.login_button);
        verify_otp_btn = (Button) findViewById(R.id.enter_otp_button);
        loginOtpLayout=(LinearLayout)findViewById(R.id.otp_linear);
        enterMobileNo=(EditText)findViewById(R.id.mobile_no);
        counterText = (TextView) findViewById(R.id.counter_run);
        resendOtpText = (TextView) findViewById(R.id.resendotp);
        otpTextView = findViewById(R.id.otp_view);
        mobileNoOtpText=(TextView)findViewById(R.id.mobile_no_otp);
        loginMobileLayout=(LinearLayout)findViewById(R.id.mobile_linear);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        // One editor kept for the activity's lifetime; the verify handler writes the logged-in
        // flag through it.
        editor = sharedPreferences.edit();

        login_btn.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset on every tap so an earlier failed check does not block a corrected
                        // number.
                        editable_check = 0;
                        user_mobile = enterMobileNo.getText().toString().trim();

                        // Fewer than 10 characters after trimming, including none, puts an error
                        // on the field and stops this tap; "98765" is rejected, "9876543210"
                        // passes.
                        if (user_mobile.isEmpty() || user_mobile.length() < 10) {
                            enterMobileNo.setError(getResources().getString(R.string.no_invaild));
                            editable_check = 1;
                        }
                        if (editable_check == 0) {
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo netInfo = cm.getActiveNetworkInfo();
                            // A network that is null, not connected or not available counts as
                            // offline and only a snackbar is shown.
                            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                                callinternet = 1;
                            } else {
                                callinternet = 0;
                            }

                            if (callinternet == 1) {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is closed before the progress dialog covers the
                                // screen.
                                inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                                requestLogin(LoginActivity.this, user_mobile);
                            } else {
                                Snackbar.make(v, getResources().getString(R.string.internet_check_msg), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        verify_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison ignores case, so a code with letters matches in either case.
                if(otpCode.equalsIgnoreCase(otpTextView.getOTP())){
                    otpTextView.showSuccess();
                    step=3;
                    // apply() writes the flag in the background; FirstMainActivity is started
                    // right after without waiting for it.
                    editor.putBoolean("loggedin", true);
                    editor.apply();
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot
                    // return to this screen.
                    Intent i=new Intent(LoginActivity.this,FirstMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                    finish();
                }else{
                    otpTextView.showError();
                }
            }
        });
        resendOtpText.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Goes through the same guard as the first request,
                                             // so resending is ignored while a request is pending.
                                             requestLogin(LoginActivity.this, mobileforOTP);
                                         }
                                     });
    }

    // Sends the login check request once while no other request is pending
    public static void requestLogin(LoginActivity activity, String mobileNo) {


        // count is raised before anything else, so a second tap during the request returns at
        // once.
        if (activity.count == 0) {
            activity.count = activity.count + 1;
            // Indeterminate and not cancelable, so the user cannot close it. It is kept in the
            // public field, where the handlers that receive the activity can reach it.
            activity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.please_wait), true, false);

            // method 1 is a POST request
            LoginOtpRequest loginRequest = new LoginOtpRequest(activity, 1, UserSession.serverUrl + "loginCheck_branch_new", new LoginResponseHandler(activity,mobileNo), new LoginErrorListener(activity), mobileNo);
            // Each call builds its own queue. The finish listener is given both the activity and
            // this queue.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(loginRequest);
            requestQueue.addRequestFinishedListener(new LoginRequestFinisher(activity,requestQueue));

        }
    }
    @Override
    public void onBackPressed() {
        // Closes every activity of this task below and including this one, then calls
        // ExitHandler.onExit.
        finishAffinity();
        ExitHandler.onExit();
    }
}
