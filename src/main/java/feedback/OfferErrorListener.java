/*
 * On a failed offer request, unless the activity's scratchCount is 6, waits about three seconds
 * and then replaces the task with ThankyouActivity, closing the offer screen.
 */
package feedback;

import android.content.Intent;
import android.os.CountDownTimer;

import com.brinedor.feedback.Activities.OfferActivity;
import com.brinedor.feedback.Activities.ThankyouActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OfferErrorListener implements Response.ErrorListener {
    public final OfferActivity activity;

    public OfferErrorListener(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // ThankyouCountdownTimer sets 6 just before it navigates, so with 6 already set this
        // listener returns without starting a second timer.
        if (activity.scratchCount != 6) {
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    // NEW_TASK with CLEAR_TASK clears the current task before ThankyouActivity
                    // starts, so Back cannot return to the offer screen.
                    activity.startActivity(new Intent(activity, ThankyouActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finishAffinity();
                    activity.finish();
                }
            }.start();
        }
    }
}
