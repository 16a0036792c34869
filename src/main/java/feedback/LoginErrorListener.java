package feedback;

import android.app.ProgressDialog;
import android.util.Log;

import com.brinedor.feedback.Activities.LoginActivity;

import java.util.Objects;

import network.NetworkError;
import network.Response;

public class LoginErrorListener implements Response.ErrorListener {

    public final LoginActivity loginActivity;

    public LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        Objects.requireNonNull(this.loginActivity);
        ProgressDialog progressDialog = this.loginActivity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.loginActivity.progressDialog.dismiss();
        }
        this.loginActivity.requestState = 0;
        Log.d("TAG",
                "onErrorResponse: " + error.getMessage());
    }
}
