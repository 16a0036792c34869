/*
 * On a successful offer request, starts a ThankyouCountdownTimer that moves to ThankyouActivity
 * after about three seconds.
 */
package feedback;

import com.brinedor.feedback.Activities.OfferActivity;
import com.android.volley.Response;

public class OfferSuccessHandler implements Response.Listener {
    public final OfferActivity activity;

    public OfferSuccessHandler(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        String responseStr =(String) response;
        responseStr.split("~@~");

        // The timer reaches the activity through this handler's field.
        new ThankyouCountdownTimer(this,3000,1000).start();
    }
}
