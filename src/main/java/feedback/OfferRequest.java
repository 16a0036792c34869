/*
 * A Volley string request whose only form parameter, offer_id, is read from the OfferActivity when
 * Volley builds the body, not when the request is constructed.
 */
package feedback;

import com.brinedor.feedback.Activities.OfferActivity;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class OfferRequest extends StringRequest {
    /**
     * Kept so getParams sees the activity's current offer_id.
     */
    public final OfferActivity activity;

    public OfferRequest(OfferActivity activity ,int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity =  activity;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("offer_id", activity.offer_id);

        return params;
    }
}
