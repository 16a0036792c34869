package feedback;

import com.brinedor.feedback.Activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends c1.k_2 {
    public final String flagType ;
    public final MainActivity activity;

    public FeedbackRequest(MainActivity activity ,int method, String url, b1.p_2.b_2 listener, b1.p_2.a_2 errorListener, String flagType) {
        super(method, url, listener, errorListener);
        this.activity =  activity;
        this.flagType = flagType;
    }

    @Override
    public Map<String, String> p() {

        Map<String, String> params = new HashMap<>();
        params.put("flag_type", flagType);
        params.put("branch_id", activity.resId);
        params.put("cd_id", activity.otpBuffer);
        params.put("user_name", activity.name);
        params.put("dob_id", activity.dob);
        params.put("gender", activity.gender);

        return params;
    }
}
