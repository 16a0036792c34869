/*
 * Feedback submission request. Nine values are fixed at construction, while surveyJson and
 * radioJson are read from QuickFeedback only when Volley builds the body, so the answers sent are
 * those current at send time. getParams returns eleven form fields, each under a fixed key.
 */
package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class QuickFeedbackRequest extends StringRequest {

    /**
     * Read at send time for the two answer payloads.
     */
    public final QuickFeedback quickFeedback;
    public final String userMobile;
    public final String resId;
    public final String userFlag;
    /**
     * Sent as "user_name_customer".
     */
    public final String customerName;
    public final String staffFlag;
    public final String typeFlag;
    public final String staffId;
    /**
     * Sent as "mobile_no_login".
     */
    public final String loginMobile;
    public final String email;

    public QuickFeedbackRequest(QuickFeedback quickFeedback, int method, String url,
                                Response.Listener listener, Response.ErrorListener errorListener, String userMobile,
                                String resId, String userFlag, String customerName, String staffFlag, String typeFlag,
                                String staffId, String loginMobile, String email) {
        super(method, url, listener, errorListener);
        this.quickFeedback = quickFeedback;
        this.userMobile = userMobile;
        this.resId = resId;
        this.userFlag = userFlag;
        this.customerName = customerName;
        this.staffFlag = staffFlag;
        this.typeFlag = typeFlag;
        this.staffId = staffId;
        this.loginMobile = loginMobile;
        this.email = email;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map on every call; keys do not always match field names, e.g. userMobile goes out
        // as "user_name_moblie".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_name_moblie", this.userMobile);
        hashMap.put("res_id", this.resId);
        hashMap.put("user_flag", this.userFlag);
        hashMap.put("user_name_customer", this.customerName);
        hashMap.put("staff_flag", this.staffFlag);
        hashMap.put("type_flag", this.typeFlag);
        hashMap.put("staff_id", this.staffId);
        // Both payloads are put as plain strings; nothing here builds or checks their JSON, and a
        // null value is put as it is.
        hashMap.put("array_json", this.quickFeedback.surveyJson);
        hashMap.put("array_json_details", this.quickFeedback.radioJson);
        hashMap.put("mobile_no_login", this.loginMobile);
        hashMap.put("email", this.email);
        return hashMap;
    }
}
