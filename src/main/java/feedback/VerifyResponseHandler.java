package feedback;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.brinedor.feedback.Activities.MainActivity;
import com.brinedor.feedback.R;

import common.UserSession;

public class VerifyResponseHandler implements b1.p_2.b_2 {
    public final String customerName;
    public final MainActivity activity;
    public final int mode;

    public VerifyResponseHandler(MainActivity activity, String customerName, int mode) {
        this.activity = activity;
        this.customerName = customerName;
        this.mode = mode;
    }

    @Override
    public void a(Object response) {

        Log.d("TAG", "onResponse: "+ response);
        activity.loadingIndicator.a();
        activity.requestState = 0;
        String responseStr =(String) response;
        String[] details= responseStr.split("~@~");

        if(details[0].equals("0")){
            activity.otpCode = details[3];
            activity.otpBuffer = details[4];
            activity.profileRequired = details[2];
            UserSession.userFullName = details[1];
            activity.prefsEditor.putString("user_full_name",details[1]);
            activity.prefsEditor.putString("user_flag","2");
            activity.prefsEditor.putString("customer", customerName);
            activity.prefsEditor.apply();

            if(mode == 0) {
                activity.mobileNoText.setText(activity.mobileNoText.getText().toString().trim() + customerName);
                activity.mobileLayout.setVisibility(View.GONE);
                activity.slideLayout.setVisibility(View.VISIBLE);
                activity.slideLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
            }
            activity.resendOtpText.setVisibility(View.GONE);
            activity.counterText.setVisibility(View.VISIBLE);
            new ResendCountdownTimer(activity, 120000, 1000).start();
        }
    }
}
