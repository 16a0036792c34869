/*
 * Runs a kiosk-style feedback flow on one screen. A mobile number is sent to
 * get_user_name_branch_new by requestUserName once it has 10 or more characters. This happens on
 * every edit or on the OK button. The typed OTP is then checked against otpCad. If user_staff_flag
 * is "0", a three-step profile form follows: name, then date of birth, then gender. Otherwise
 * requestOffers is called at once. Both requests share the countrequest guard and the loading
 * spinner. Their results go to handler classes that receive the activity itself. The company logo
 * comes from a stored URL through Picasso, with a fallback banner.
 */
package com.brinedor.feedback.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.brinedor.feedback.R;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import androidx.appcompat.app.AppCompatActivity;

import feedback.FeedbackRequest;
import feedback.MainBranchRequest;
import feedback.MainErrorListener;
import feedback.MainRequestFinisher;
import feedback.OfferResponseHandler;
import feedback.RetryResponseHandler;
import feedback.VerifyErrorListener;
import feedback.VerifyResponseHandler;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.Calendar;

import session.UserSession;

public class MainActivity extends AppCompatActivity {

    public EditText enterMobileNo,nameEditText,dobEditText;
    public LinearLayout verifyMobileLayout, enterOTPLayout,updateDetailsLayout,genderLayout;
    public Button ok_btn, enter_otp_btn,completeUpdate;
    public OtpTextView otpTextView;
    public TextView counterText,resendotptextView,otpNumber;
    /**
     * Compared case-insensitively with the typed OTP in the enter-OTP handler.
     */
    public String otpCad="";
    public String user_res_id="";

    public SharedPreferences mPreference;
    public SharedPreferences.Editor prefsEditor;
    public RadioGroup gender;
    public RadioButton male;
    public String user_number="";
    /**
     * The gender default is replaced on every completion click by one of the two gender string
     * resources.
     */
    public String final_name="", final_dob="",final_gender="Male";
    /**
     * Profile form step: 0 asks for the name, 1 for the date of birth, 2 shows gender and submits.
     */
    public int page_Number=0;
    public String otpBuffer="";
    /**
     * Only the value "0" leads to the profile form after a correct OTP; any other value goes
     * straight to requestOffers with "2".
     */
    public String user_staff_flag="";
    public String feed_balance="";
    public String company_logo="";
    public ImageView companyLogoImaview;
    public int female_male;
    public DatePickerDialog datePickerDialog;
    public AVLoadingIndicatorView avi;
    /**
     * Shared guard: requestUserName and requestOffers each send only while this is 0.
     */
    public int countrequest=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        enterMobileNo = (EditText) findViewById(R.id.user_moblie);
        otpNumber=(TextView)findViewById(R.id.otp_mobile_no);
        verifyMobileLayout = (LinearLayout) findViewById(R.id.mobile_linear);
        enterOTPLayout = (LinearLayout) findViewById(R.id.otp_linear);
        ok_btn = (Button) findViewById(R.id.nextclick);
        counterText = (TextView) findViewById(R.id.counter_run);
        resendotptextView = (TextView) findViewById(R.id.resendotp);
        otpTextView = findViewById(R.id.otp_view);
        enter_otp_btn = (Button) findViewById(R.id.enter_otp_button);
        updateDetailsLayout=(LinearLayout)findViewById(R.id.update_profile);
        completeUpdate=(Button)findViewById(R.id.complete_click);
        genderLayout=(LinearLayout)findViewById(R.id.gender_layout);
        nameEditText=(EditText)findViewById(R.id.name_id);
        companyLogoImaview= findViewById(R.id.iv_splash);
        dobEditText=(EditText)findViewById(R.id.dob_id);
        avi=(AVLoadingIndicatorView)findViewById(R.id.avi);
        gender = (RadioGroup) findViewById(R.id.radiogroup);
        male = (RadioButton) findViewById(R.id.male);

        RadioButton female = (RadioButton) findViewById(R.id.female);
        // Input type 0 keeps the keyboard from opening; the date is filled only by the picker
        // dialog.
        dobEditText.setInputType(0);
        mPreference = getSharedPreferences("user_info", MODE_PRIVATE);
        prefsEditor = mPreference.edit();
      // Each stored value falls back to its default when the key is missing, for example res_id to
      // "1" and offer_feed to "2".
      user_res_id=mPreference.getString("res_id","1");
      mPreference.getString("staff_flag","1");
      feed_balance=mPreference.getString("offer_feed","2");
      company_logo=mPreference.getString("company_logo","");
        // Failures Picasso reports to onError and exceptions thrown while setting up the load both
        // end on the bundled banner.
        try {

            RequestCreator req =  Picasso.get().load(company_logo);
            req.placeholder(R.drawable.logo);
            req.into(companyLogoImaview, new Callback() {
                @Override
                public void onError(Exception ex) {
                    RequestCreator req = Picasso.get().load(R.drawable.amoni_white_banner);

                    req.placeholder(R.drawable.logo);
                    req.into(companyLogoImaview, null);
                }
                @Override
                public void onSuccess() {

                }
            });
        }
        catch(Exception e)
        {
            RequestCreator req = Picasso.get().load(R.drawable.amoni_white_banner);

            req.placeholder(R.drawable.logo);
            req.into(companyLogoImaview, null);
        }

        enterMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged fires on every edit. Each edit that leaves more than 9
                // characters calls requestUserName again, and the countrequest guard drops those
                // calls while one is pending.
                user_number = enterMobileNo.getText().toString().trim();
                if (user_number.length() > 9) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                    requestUserName(MainActivity.this, user_number,0);
                }
            }
        });

        // This only captures the field at creation; the completion handler reads the name again on
        // every click.
        final_name = nameEditText.getText().toString().trim();
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);

                // The picker opens on 1990 with the current month and the current day of the month
                // held in mYear.
                datePickerDialog = new DatePickerDialog(MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. Picking 5 March 1990
                                // gives "5-3-1990", with no zero padding.
                                dobEditText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        },1990, mMonth,mYear );
                datePickerDialog.show();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                user_number = enterMobileNo.getText().toString().trim();
                // Same threshold as the text watcher: 10 or more characters after trimming.
                if (user_number.length() > 9) {
                    requestUserName(MainActivity.this, user_number, 0);

                } else {
                    enterMobileNo.setError("Enter Vaild No");
                }
            }
        });
        // OTP Button Clicks are start
        enter_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                // On a mismatch the form stays on the OTP step and shows an error view and toast;
                // nothing is sent.
                if (otpCad.equalsIgnoreCase(otpTextView.getOTP())) {
                    if(user_staff_flag.equalsIgnoreCase("0")) {
                        enterOTPLayout.setVisibility(View.GONE);
                        updateDetailsLayout.setVisibility(View.VISIBLE);
                        updateDetailsLayout.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_right));
                    }else
                    {
                            // "2" marks the path without the profile form; a completed form sends
                            // "1".
                            requestOffers(MainActivity.this, "2");

                    }
                } else {
                    otpTextView.showError();
                    String couponCode = "Invaild OTP";
                    Toasty.custom(MainActivity.this,couponCode, AppCompatResources.getDrawable(MainActivity.this,R.drawable.ic_clear_white_24dp), ContextCompat.getColor(MainActivity.this,R.color.errorColor),ContextCompat.getColor(MainActivity.this,R.color.defaultTextColor),Toast.LENGTH_SHORT, true, true).show();


                }
            }
        });
        completeUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                final_name=nameEditText.getText().toString().trim();
                final_dob=dobEditText.getText().toString().trim();
                // With no button checked the id is -1, which is not the male id, so the female
                // string is used.
                female_male = gender.getCheckedRadioButtonId();

                if (female_male == male.getId()) {
                    final_gender = getResources().getString(R.string.male);
                } else {
                    final_gender = getResources().getString(R.string.female);
                }
                    // Each click moves at most one step forward, and only when that step's field
                    // is filled. Before the dob step, for example, a click needs a non-empty name.
                    if(page_Number==0)
                    {
                        if(!final_name.isEmpty())
                        {
                            page_Number=1;
                            nameEditText.setVisibility(View.GONE);
                            dobEditText.setVisibility(View.VISIBLE);
                            dobEditText.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_right));
                        }else {
                            if (final_name.isEmpty()) {
                                nameEditText.setError(getString(R.string.enter_name));
                            }
                        }
                    }else if(page_Number==1){
                        if(!final_dob.isEmpty())
                        {
                            page_Number=2;
                            dobEditText.setVisibility(View.GONE);
                            genderLayout.setVisibility(View.VISIBLE);
                            genderLayout.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_right));
                        }else {
                            {
                                dobEditText.setError(getResources().getString(R.string.enter_dob));
                            }
                        }
                    }else
                    {
                        // Gender always has a value here, so only the name is checked again before
                        // submitting.
                        if(!final_name.isEmpty())
                        {
                            requestOffers(MainActivity.this, "1");
                        }else {
                            {
                                if (final_name.isEmpty()) {
                                    nameEditText.setError("Enter Name");
                                }
                            }
                        }
                    }
            }
        });
        resendotptextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOtp is 1 for the resend link and 0 for the number entry paths; it is passed
                // on to VerifyResponseHandler.
                requestUserName(MainActivity.this, user_number,1);
            }
        });

    }
    // Requests the user details once while no other request is pending
    public static void requestUserName(MainActivity activity, String user_num, int getOtp) {
        // The counter is raised before the request is built, so repeated watcher calls are
        // ignored.
        if(activity.countrequest==0) {
            activity.countrequest=activity.countrequest+1;
           activity.avi.show();
            // method 1 is a POST request
            MainBranchRequest mainRequest = new MainBranchRequest(activity, 1, UserSession.serverUrl + "get_user_name_branch_new", new VerifyResponseHandler(activity, user_num,getOtp), new VerifyErrorListener(activity),user_num);
            // A new queue per call; MainRequestFinisher is given the activity and this queue.
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(mainRequest);
            requestQueue.addRequestFinishedListener(new MainRequestFinisher(activity,requestQueue));
        }
    }
 /**
  * Posts the feedback value to get_user_name_offers under the same countrequest guard as
  * requestUserName. The response goes to OfferResponseHandler and the finish to
  * RetryResponseHandler.
  */
 public static void requestOffers(MainActivity activity, String feedback_value) {
        if(activity.countrequest==0) {
            activity.avi.show();
            activity.countrequest = 1;
            FeedbackRequest mainRequest = new FeedbackRequest(activity, 1, UserSession.serverUrl + "get_user_name_offers", new OfferResponseHandler(activity), new MainErrorListener(activity),
                    feedback_value);
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(mainRequest);
            requestQueue.addRequestFinishedListener(new RetryResponseHandler(activity, requestQueue));
        }
    }


}
