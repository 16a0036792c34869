/*
 * A Volley string request that sends a flag type plus five values read from a MainActivity.
 */
package feedback;

import com.brinedor.feedback.Activities.MainActivity;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FeedbackRequest extends StringRequest {
    public final String flagType ;
    public final MainActivity activity;

    public FeedbackRequest(MainActivity activity ,int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String flagType) {
        super(method, url, listener, errorListener);
        this.activity =  activity;
        this.flagType = flagType;
    }

    /**
     * Volley calls this when it builds a POST or PUT body, so the activity fields are read at send
     * time, not at construction, and later changes to them are what get sent.
     */
    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("flag_type", flagType);
        params.put("branch_id", activity.user_res_id);
        params.put("cd_id", activity.otpBuffer);
        params.put("user_name", activity.final_name);
        params.put("dob_id", activity.final_dob);
        params.put("gender", activity.final_gender);

        return params;
    }
}
