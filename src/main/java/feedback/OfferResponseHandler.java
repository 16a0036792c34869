/*
 * Parses the reply to MainActivity's offer lookup, a string of fields joined by ~@~. On status 0
 * it either opens Home, when feed_balance is 2 in any case, or saves the offer fields through
 * prefsEditor and opens OfferActivity. Any other status only hides avi and resets countrequest.
 */
package feedback;

import android.content.Intent;
import android.util.Log;

import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.Activities.MainActivity;
import com.brinedor.feedback.Activities.OfferActivity;
import com.android.volley.Response;

public class OfferResponseHandler implements Response.Listener {
    public final MainActivity activity;

    public OfferResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        Log.d("TAG", "onResponse: "+ response);
        activity.avi.hide();
        activity.countrequest = 0 ;
        String responseStr =(String) response;
        // For example 0~@~a~@~b~@~c~@~d~@~e gives p_id_id a and offer_expiry e; the else branch
        // reads indexes 1 to 5, so a shorter success reply throws ArrayIndexOutOfBoundsException.
        String[] details= responseStr.split("~@~");

        if(details[0].equals("0")){
            if(activity.feed_balance.equalsIgnoreCase("2")) {
                activity.startActivity(new Intent(activity, Home.class));
            }
            else {
                activity.prefsEditor.putString("p_id_id",details[1]);
                activity.prefsEditor.putString("promo_disc_msg", details[2]);
                activity.prefsEditor.putString("amount_discount", details[3]);
                activity.prefsEditor.putString("offer_id", details[4]);
                activity.prefsEditor.putString("offer_expiry", details[5]);
                activity.prefsEditor.putString("user_cd_id", activity.otpBuffer);
                activity.prefsEditor.apply();
                activity.startActivity(new Intent(activity, OfferActivity.class));
            }
        }
    }
}
