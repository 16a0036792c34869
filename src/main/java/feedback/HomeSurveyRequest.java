/*
 * Form request for a survey that sends the restaurant id and type flag fixed at construction as
 * its params.
 */
package feedback;

import com.brinedor.feedback.Activities.Home;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class HomeSurveyRequest extends StringRequest {

    public final String resId;
    public final String typeFlag;

    public HomeSurveyRequest(Home home, int method, String url, Response.Listener listener,
                             Response.ErrorListener errorListener, String resId, String typeFlag) {
        super(method, url, listener, errorListener);
        this.resId = resId;
        this.typeFlag = typeFlag;
    }

    /**
     * Volley only encodes these params into a body for methods that send one, such as POST; a
     * fresh map is built on every call, and null values are put as they are.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("res_id", this.resId);
        hashMap.put("type_flag", this.typeFlag);
        return hashMap;
    }
}
