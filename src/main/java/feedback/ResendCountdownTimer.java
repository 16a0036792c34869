/*
 * Shows a mm:ss countdown in MainActivity's counterText on each tick and, when time runs out,
 * hides that text and shows resendotptextView again.
 */
package feedback;

import android.os.CountDownTimer;
import android.view.View;

import com.brinedor.feedback.Activities.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ResendCountdownTimer extends CountDownTimer {
    public final MainActivity activity;

    public ResendCountdownTimer(final MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        activity.resendotptextView.setVisibility(View.VISIBLE);
        activity.counterText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Minutes and seconds are each taken mod 60, so 95000 ms left reads 01:35; the mod on
        // minutes drops whole hours, so 3660000 ms would read 01:00.
        String countDown = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);


        activity.counterText.setText(countDown);
    }
}
