/*
 * Volley error callback for the Home survey download: it ends Home's loading state and tells the
 * user the survey could not be loaded.
 */
package feedback;

import com.google.android.material.snackbar.Snackbar;
import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.R;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class HomeErrorListener implements Response.ErrorListener {

    public final Home home;

    public HomeErrorListener(Home home) {
        this.home = home;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This is the same reset the success handler does first, so Home's loading state ends the
        // same way whether the request fails or succeeds.
        this.home.loadingFlag = 0;
        this.home.loader.hide();
        Snackbar.make(this.home.findViewById(R.id.parent22), "The survey could not be loaded, try again", Snackbar.LENGTH_LONG).show();
    }
}
