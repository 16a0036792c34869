/*
 * Drives the OTP resend countdown on LoginActivity: each tick rewrites counterText as minutes and
 * seconds, and when time runs out the counter is hidden and the resend text shown.
 */
package feedback;

import android.os.CountDownTimer;
import android.view.View;

import com.brinedor.feedback.Activities.LoginActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginCountdownTimer extends CountDownTimer {

    public final LoginActivity loginActivity;

    public LoginCountdownTimer(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFinish() {
        this.loginActivity.resendOtpText.setVisibility(View.VISIBLE);
        this.loginActivity.counterText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 119000 ms left gives 1 minute and 119 % 60 = 59 seconds, shown as "01:59";
        // minutes also wrap at 60.
        String format = String.format(Locale.getDefault(),
                "%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60),
                    Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
        this.loginActivity.counterText.setText(format);
    }
}
