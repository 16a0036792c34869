/*
 * Form request for MainActivity that sends the mobile number fixed at construction and the branch
 * id read from MainActivity when Volley builds the body.
 */
package feedback;

import com.brinedor.feedback.Activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class MainBranchRequest extends StringRequest {

    public final MainActivity mainActivity;
    public final String userMobile;

    public MainBranchRequest(MainActivity mainActivity, int method, String url,
            Response.Listener listener, Response.ErrorListener errorListener, String userMobile) {
        super(method, url, listener, errorListener);
        this.mainActivity = mainActivity;
        this.userMobile = userMobile;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_moblie", this.userMobile);
        // user_res_id is read at send time, so a change made after construction but before sending
        // is the one sent.
        hashMap.put("branch_id", this.mainActivity.user_res_id);
        return hashMap;
    }
}
