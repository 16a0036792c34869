/*
 * Handles a failed verification request for MainActivity by logging the error message, calling
 * hide on the activity's avi and setting its countrequest back to zero.
 */
package feedback;

import android.util.Log;

import com.brinedor.feedback.Activities.MainActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VerifyErrorListener implements Response.ErrorListener {
    public final MainActivity activity;

    public VerifyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("TAG", "onResponse: "+error.getMessage());
        activity.avi.hide();
        // Zero is also what VerifyResponseHandler sets on success.
        activity.countrequest = 0;
    }
}
