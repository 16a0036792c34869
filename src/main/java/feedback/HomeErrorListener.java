package feedback;

import com.brinedor.feedback.Activities.Home;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class HomeErrorListener implements Response.ErrorListener {

    public HomeErrorListener(Home home) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
