package feedback;

import com.brinedor.feedback.Activities.OfferActivity;

import java.util.HashMap;
import java.util.Map;

public class OfferRequest extends c1.k_2 {
    public final OfferActivity activity;

    public OfferRequest(OfferActivity activity ,int method, String url, b1.p_2.b_2 listener, b1.p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity =  activity;
    }

    @Override
    public Map<String, String> p() {

        Map<String, String> params = new HashMap<>();
        params.put("offer_id", activity.offerId);

        return params;
    }
}
