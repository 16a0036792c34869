/*
 * Drives MainActivity against the service on a device already logged in under res_id 1. The tests
 * cover verifying a known mobile by OTP, registering a new customer's name, date of birth and
 * gender, a wrong OTP, the offer path, the banner fallback and recovery after a failed request. In
 * these tests, typing the number into the focused field is what sends the request; verify does
 * this and waits for the OTP layout, and enterOtp types a code and taps.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.Activities.MainActivity;
import com.brinedor.feedback.Activities.OfferActivity;

import feedbackservice.FeedbackService;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends FeedbackTestBase {
    public SharedPreferences prefs;

    @Before
    public void loggedIn() {
        prefs = context().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Written before each test so that MainActivity starts as it would on a logged-in device.
        prefs.edit().putBoolean("loggedin", true).putString("res_id", "1").apply();
    }

    public MainActivity verify(String mobile) throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        // The number is typed while the field has focus;
        // aFailedRequestFreesTheGuardAndOkSendsTheMobile shows that this typing alone sends the
        // request.
        shadowOf(main).setCurrentFocus(main.enterMobileNo);
        main.enterMobileNo.setText(mobile);
        waitFor(() -> main.enterOTPLayout.getVisibility() == View.VISIBLE);
        return main;
    }

    public void enterOtp(MainActivity main, String otp) {
        main.otpTextView.setText(otp);
        main.enter_otp_btn.performClick();
    }

    @Test
    public void aKnownCustomerVerifiesAndGoesToTheSurvey() throws Exception {
        MainActivity main = verify("9123456789");
        assertEquals("OTP sent to:9123456789", main.otpNumber.getText().toString());
        assertEquals(View.GONE, main.verifyMobileLayout.getVisibility());
        // A known number fills UserSession.userName and the customer and user_full_name
        // preferences from the answer.
        assertEquals("Asha", UserSession.userName);
        assertEquals("9123456789", prefs.getString("customer", null));
        assertEquals("Asha", prefs.getString("user_full_name", null));

        // otpCad holds the OTP from the answer; countrequest is 1 while the follow-up request runs
        // and returns to 0 when it ends.
        enterOtp(main, main.otpCad);
        assertEquals(1, main.countrequest);
        waitFor(() -> main.countrequest == 0);
        next(main, Home.class);
    }

    @Test
    public void aNewCustomerGivesNameDateAndGender() throws Exception {
        // The service does not know this number, so a correct OTP leads to the details form
        // instead of Home.
        MainActivity main = verify("9111111111");
        enterOtp(main, main.otpCad);
        assertEquals(View.VISIBLE, main.updateDetailsLayout.getVisibility());

        // Each tap on completeUpdate checks the current field and, if it is filled, reveals the
        // next one: name, then date of birth, then gender.
        main.completeUpdate.performClick();
        assertEquals(main.getString(R.string.enter_name), main.nameEditText.getError().toString());
        main.nameEditText.setText("Ravi");
        main.completeUpdate.performClick();
        assertEquals(View.VISIBLE, main.dobEditText.getVisibility());

        main.completeUpdate.performClick();
        assertEquals(main.getString(R.string.enter_dob), main.dobEditText.getError().toString());
        main.dobEditText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the field shows 12-5-1992,
        // day-month-year without zero padding.
        picker.updateDate(1992, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click reaches the dialog through the main looper, so idling lets
        // the chosen date reach the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12-5-1992", main.dobEditText.getText().toString());
        main.completeUpdate.performClick();
        assertEquals(View.VISIBLE, main.genderLayout.getVisibility());

        main.gender.check(R.id.female);
        main.completeUpdate.performClick();
        waitFor(() -> main.countrequest == 0);
        next(main, Home.class);
        // The service's stored customer record shows that the form's three values were sent.
        JSONObject customer = service.find("customers", "mobile", "9111111111");
        assertEquals("Ravi", customer.getString("name"));
        assertEquals("12-5-1992", customer.getString("dob"));
        assertEquals("Female", customer.getString("gender"));
    }

    @Test
    public void aWrongOtpShowsTheErrorToast() throws Exception {
        MainActivity main = verify("9123456789");
        enterOtp(main, "0" + main.otpCad);
        // The toast uses a custom view, so its text is read from that view's TextView.
        assertEquals("Invaild OTP", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(Color.RED, main.otpTextView.getCurrentTextColor());
        assertEquals(0, main.countrequest);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anOfferFeedOfOneStoresTheOfferAndOpensIt() throws Exception {
        // With offer_feed set to 1, a verified customer goes to OfferActivity instead of Home, and
        // the offer fields from the answer are stored.
        prefs.edit().putString("offer_feed", "1").apply();
        MainActivity main = verify("9123456789");
        enterOtp(main, main.otpCad);
        waitFor(() -> main.countrequest == 0);
        next(main, OfferActivity.class);
        assertEquals("501", prefs.getString("offer_id", null));
        assertEquals("100", prefs.getString("amount_discount", null));
        assertEquals("Flat discount on your next visit", prefs.getString("promo_disc_msg", null));
        assertEquals("31-12-2026", prefs.getString("offer_expiry", null));
        // user_cd_id is expected to equal the activity's otpBuffer.
        assertEquals(main.otpBuffer, prefs.getString("user_cd_id", null));
    }

    @Test
    public void aRestaurantWithoutAnImageShowsTheBanner() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Picasso hands its results on after 200 ms of the looper's clock
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getCreatedFromResId reports which resource the drawable came from, so the wait ends
            // only once the banner fallback has been set.
            return shadowOf(main.companyLogoImaview.getDrawable()).getCreatedFromResId()
                    == R.drawable.amoni_white_banner;
        });
    }

    @Test
    public void aFailedRequestFreesTheGuardAndOkSendsTheMobile() throws Exception {
        // Stopping the service before the screen opens makes the number's request fail.
        service.stop();
        MainActivity main = start(MainActivity.class);
        shadowOf(main).setCurrentFocus(main.enterMobileNo);
        main.enterMobileNo.setText("9123456789");
        assertEquals(1, main.countrequest);
        // The loader is shown while countrequest is 1 and hidden again when the failure resets it.
        assertEquals(View.VISIBLE, main.avi.getVisibility());
        waitFor(() -> main.countrequest == 0);
        assertEquals(View.GONE, main.avi.getVisibility());

        // A new service on a fresh port, with serverUrl pointed at it, gives ok_btn a live server;
        // because the field is reassigned, stopService in the @After method stops this new
        // service.
        service = new FeedbackService(0);
        UserSession.serverUrl = service.url();
        main.ok_btn.performClick();
        waitFor(() -> main.enterOTPLayout.getVisibility() == View.VISIBLE);
        assertEquals("9123456789", prefs.getString("customer", null));
    }
}
