/*
 * Waits the given time with no tick work, then sets the offer activity's scratchCount to 6 and
 * replaces the whole task with ThankyouActivity.
 */
package feedback;

import android.content.Intent;
import android.os.CountDownTimer;

import com.brinedor.feedback.Activities.ThankyouActivity;

public class ThankyouCountdownTimer extends CountDownTimer {
    public final OfferSuccessHandler handler;

    public ThankyouCountdownTimer(final OfferSuccessHandler handler,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

        // Set before navigating; OfferErrorListener checks for 6 and then skips its own delayed
        // navigation.
        handler.activity.scratchCount = 6;
        handler.activity.startActivity(new Intent(handler.activity, ThankyouActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // finishAffinity and finish close the offer activity together with those below it that
        // share its affinity.
        handler.activity.finishAffinity();
        handler.activity.finish();
    }
}
