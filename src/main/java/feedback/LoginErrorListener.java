/*
 * Volley error callback for login requests: it closes the progress dialog if it is showing, resets
 * count and logs the message, showing nothing to the user.
 */
package feedback;

import android.app.ProgressDialog;
import android.util.Log;

import com.brinedor.feedback.Activities.LoginActivity;

import java.util.Objects;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class LoginErrorListener implements Response.ErrorListener {

    public final LoginActivity loginActivity;

    public LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Objects.requireNonNull(this.loginActivity);
        ProgressDialog progressDialog = this.loginActivity.progressDialog;
        // Both checks let this run when no dialog was made or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.loginActivity.progressDialog.dismiss();
        }
        // Reset as in LoginResponseHandler, so both outcomes leave count at 0.
        this.loginActivity.count = 0;
        Log.d("TAG",
                "onErrorResponse: " + error.getMessage());
    }
}
