/*
 * Handles the verification reply for MainActivity, a string of fields joined by ~@~. On status 0
 * it stores the returned fields on the activity, in UserSession and through prefsEditor, then
 * restarts a two-minute resend countdown; mode 0 also switches from the mobile entry layout to the
 * OTP entry layout with a slide-in. Other statuses only hide avi and reset countrequest.
 */
package feedback;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.brinedor.feedback.Activities.MainActivity;
import com.brinedor.feedback.R;

import session.UserSession;
import com.android.volley.Response;

public class VerifyResponseHandler implements Response.Listener {
    public final String customerName;
    public final MainActivity activity;
    public final int mode;

    public VerifyResponseHandler(MainActivity activity, String customerName, int mode) {
        this.activity = activity;
        this.customerName = customerName;
        this.mode = mode;
    }

    @Override
    public void onResponse(Object response) {

        Log.d("TAG", "onResponse: "+ response);
        activity.avi.hide();
        activity.countrequest = 0;
        String responseStr =(String) response;
        // Reads indexes 1 to 4, so a success reply needs at least five fields; for
        // 0~@~N~@~S~@~C~@~B, otpCad gets C, otpBuffer B, user_staff_flag S and the full name N.
        String[] details= responseStr.split("~@~");

        if(details[0].equals("0")){
            activity.otpCad = details[3];
            activity.otpBuffer = details[4];
            activity.user_staff_flag = details[2];
            UserSession.userName = details[1];
            activity.prefsEditor.putString("user_full_name",details[1]);
            activity.prefsEditor.putString("user_flag","2");
            activity.prefsEditor.putString("customer", customerName);
            activity.prefsEditor.apply();

            // Any other mode leaves the layouts and the otpNumber text as they are and only
            // restarts the countdown.
            if(mode == 0) {
                activity.otpNumber.setText(activity.otpNumber.getText().toString().trim() + customerName);
                activity.verifyMobileLayout.setVisibility(View.GONE);
                activity.enterOTPLayout.setVisibility(View.VISIBLE);
                activity.enterOTPLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
            }
            activity.resendotptextView.setVisibility(View.GONE);
            activity.counterText.setVisibility(View.VISIBLE);
            new ResendCountdownTimer(activity, 120000, 1000).start();
        }
    }
}
