/*
 * Drives LoginActivity against the service from FeedbackTestBase through the mobile step, OTP
 * entry, the error cases, the resend countdown and the final step. askOtp types a number and taps
 * login, then returns before any answer arrives, so each test waits on visible state, count or
 * step. The service knows 9876543210 under res_id 1 and does not know 9111111111.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.brinedor.feedback.Activities.FirstMainActivity;
import com.brinedor.feedback.Activities.LoginActivity;
import com.brinedor.feedback.Activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends FeedbackTestBase {

    /**
     * Goes through the launcher so that LoginActivity receives the same intent that
     * FirstMainActivity sends it.
     */
    public LoginActivity askOtp(String mobile) throws InterruptedException {
        LoginActivity login = next(start(FirstMainActivity.class), LoginActivity.class);
        login.enterMobileNo.setText(mobile);
        login.login_btn.performClick();
        return login;
    }

    @Test
    public void staffLogsInWithTheOtpAndReachesTheCustomerScreen() throws InterruptedException {
        LoginActivity login = askOtp("9876543210");
        // The OTP layout becomes visible only once the server's answer is handled on the main
        // looper, which waitFor keeps running.
        waitFor(() -> login.loginOtpLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.loginMobileLayout.getVisibility());
        assertEquals("OTP sent to:9876543210", login.mobileNoOtpText.getText().toString());
        SharedPreferences prefs = context().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("res_id", null));
        assertEquals("Spice Garden", prefs.getString("user_name", null));

        // Typing otpCode back is the correct entry; aWrongOtpShowsTheErrorState puts an x in front
        // of it to make the entry wrong.
        login.otpTextView.setText(login.otpCode);
        login.verify_otp_btn.performClick();
        assertTrue(prefs.getBoolean("loggedin", false));
        // After verification the launcher starts again, now sees loggedin and opens MainActivity.
        next(next(login, FirstMainActivity.class), MainActivity.class);
    }

    @Test
    public void aShortNumberIsRefusedOnTheField() {
        LoginActivity login = next(start(FirstMainActivity.class), LoginActivity.class);
        login.enterMobileNo.setText("98765");
        login.login_btn.performClick();
        // A five-digit number is rejected on the field itself, and count staying at 0 shows that
        // no request was sent.
        assertEquals(login.getString(R.string.no_invaild), login.enterMobileNo.getError().toString());
        assertEquals(0, login.count);
    }

    @Test
    public void withNoNetworkASnackbarSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the login tap shows the snackbar instead of sending a
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = next(start(FirstMainActivity.class), LoginActivity.class);
        login.enterMobileNo.setText("9876543210");
        login.login_btn.performClick();
        assertEquals(login.getString(R.string.internet_check_msg), snackbarText(login));
        assertEquals(0, login.count);
    }

    @Test
    public void anUnknownNumberShowsTheServersMessage() throws InterruptedException {
        LoginActivity login = askOtp("9111111111");
        assertEquals(1, login.count);
        // count is still 1 from the first request, so this second tap sends nothing; that is why
        // exactly one toast appears.
        login.login_btn.performClick();
        waitFor(() -> login.count == 0);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, login.loginOtpLayout.getVisibility());
    }

    @Test
    public void aWrongOtpShowsTheErrorState() throws InterruptedException {
        LoginActivity login = askOtp("9876543210");
        // step reaches 2 once the OTP answer has been handled.
        waitFor(() -> login.step == 2);
        login.otpTextView.setText("x" + login.otpCode);
        login.verify_otp_btn.performClick();
        // A wrong code turns the field red, starts no activity and does not finish the screen.
        assertEquals(Color.RED, login.otpTextView.getCurrentTextColor());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theCountdownEndsInTheResendLinkWhichAsksAgain() throws InterruptedException {
        LoginActivity login = askOtp("9876543210");
        waitFor(() -> login.step == 2);
        String otp = login.otpCode;
        // After 60 s of looper time the counter is still running and the resend link stays hidden;
        // after 121 s in all the counter has ended and the link is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(login.counterText.getText().toString().startsWith("0"));
        assertEquals(View.GONE, login.resendOtpText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, login.resendOtpText.getVisibility());
        assertEquals(View.GONE, login.counterText.getVisibility());

        login.resendOtpText.performClick();
        assertEquals(1, login.count);
        waitFor(() -> login.count == 0);
        // Asking again for the same number brings back the same OTP from the service.
        assertEquals(otp, login.otpCode);
    }

    @Test
    public void stepThreeSubscribesToTheTopicAndBackExits() throws InterruptedException {
        LoginActivity login = askOtp("9876543210");
        waitFor(() -> login.step == 2);
        // Setting step to 3 by hand and calling requestLogin runs the final step, which subscribes
        // to the topic and finishes the activity.
        login.step = 3;
        LoginActivity.requestLogin(login, "9876543210");
        waitFor(login::isFinishing);
        // topics records each subscription, so this shows the final step subscribed to the app's
        // topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global_uprestrofeedback"));
        next(login, FirstMainActivity.class);

        // Clearing user_info makes the next launch open LoginActivity again.
        context().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().apply();
        LoginActivity again = next(start(FirstMainActivity.class), LoginActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Pressing back on the login screen also kills this process, which ShadowProcess records
        // instead of carrying out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
