/*
 * Login form request that mixes values fixed at construction with values read from LoginActivity
 * when Volley builds the body, so otpCode and step are those current at send time, not at
 * creation.
 */
package feedback;

import com.brinedor.feedback.Activities.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import session.UserSession;
import com.android.volley.toolbox.StringRequest;

public class LoginOtpRequest extends StringRequest {

    public final LoginActivity loginActivity;
    public final String mobileNo;

    public LoginOtpRequest(LoginActivity loginActivity, int method, String url,
            Response.Listener listener, Response.ErrorListener errorListener, String mobileNo) {
        super(method, url, listener, errorListener);
        this.loginActivity = loginActivity;
        this.mobileNo = mobileNo;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile_no", this.mobileNo);
        hashMap.put("login_otp", this.loginActivity.otpCode);
        hashMap.put("web_app", "App");
        // The token is sent as "0" both when UserSession.token is null (equalsIgnoreCase then
        // throws NullPointerException, caught below) and when it holds the text "null" in any
        // case.
        try {
            if (UserSession.token.equalsIgnoreCase("null")) {
                hashMap.put("token", "0");
            } else {
                hashMap.put("token", UserSession.token);
            }
        } catch (NullPointerException e) {
            hashMap.put("token", "0");
        }
        // step goes out as decimal text, so 2 becomes "2".
        hashMap.put("flag", String.valueOf(this.loginActivity.step));
        return hashMap;
    }
}
