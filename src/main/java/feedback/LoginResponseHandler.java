/*
 * Handles login replies according to LoginActivity.step at the moment the reply arrives. A reply
 * is split on "~@~"; tag "0" means success, and any other tag shows the second part as a toast. At
 * step 1 a success saves the account fields, keeps the OTP sent back, moves to step 2 and switches
 * to the OTP layout with a two-minute countdown. At step 3 it saves the same fields, subscribes to
 * the notification topic and opens FirstMainActivity as a new task, and any other step does
 * nothing beyond the shared cleanup.
 */
package feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brinedor.feedback.Activities.FirstMainActivity;
import com.brinedor.feedback.Activities.LoginActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import android.widget.Toast;

public class LoginResponseHandler implements Response.Listener {

    public final LoginActivity loginActivity;

    /**
     * Mobile number appended to the OTP prompt label after a step 1 success.
     */
    public final String mobileNumber;

    public LoginResponseHandler(LoginActivity loginActivity, String mobileNumber) {
        this.loginActivity = loginActivity;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        // Dialog and count are cleared before the tag is checked, so every reply resets them,
        // success or not.
        ProgressDialog progressDialog = this.loginActivity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.loginActivity.progressDialog.dismiss();
        }
        this.loginActivity.count = 0;
        String[] split = str.split("~@~");
        if (split[0].trim().equalsIgnoreCase("0")) {
            // Read when the reply arrives, so the branch follows whatever step LoginActivity is at
            // now.
            int step = this.loginActivity.step;
            if (step == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(split[1]);
                    // loggedin and the account fields are already saved at step 1, before the OTP
                    // layout is shown; step 3 writes the same keys again.
                    this.loginActivity.editor.putBoolean("loggedin", true);
                    this.loginActivity.editor.putString("res_id", jsonObject.getString("res_id"));
                    this.loginActivity.editor.putString("res_user_id",
                            jsonObject.getString("reu_id"));
                    this.loginActivity.editor.putString("user_name",
                            jsonObject.getString("restaurant_name"));
                    this.loginActivity.editor.putString("email", jsonObject.getString("res_email"));
                    this.loginActivity.editor.putString("company_logo",
                            jsonObject.getString("restaurant_image"));
                    this.loginActivity.editor.putString("mobile_no_login",
                            jsonObject.getString("res_moblie_no"));
                    this.loginActivity.editor.apply();
                    // mobileforOTP receives reu_id, and otpCode receives res_otp, which
                    // LoginOtpRequest sends as login_otp on its next request.
                    this.loginActivity.mobileforOTP = jsonObject.getString("reu_id");
                    this.loginActivity.otpCode = jsonObject.getString("res_otp");
                    // LoginOtpRequest sends step as its flag param, so the next request goes out
                    // as step 2.
                    this.loginActivity.step =
                            2;
                    this.loginActivity.loginMobileLayout.setVisibility(View.GONE);
                    this.loginActivity.loginOtpLayout.setVisibility(View.VISIBLE);
                    // pendingFlag keeps the number from being appended twice: a later step 1
                    // success leaves the label as it is.
                    if (this.loginActivity.pendingFlag == 0) {
                        this.loginActivity.pendingFlag = 1;
                        this.loginActivity.mobileNoOtpText
                                .setText(this.loginActivity.mobileNoOtpText.getText().toString().trim() + this.mobileNumber);
                    }
                    this.loginActivity.resendOtpText.setVisibility(
                            View.GONE);
                    this.loginActivity.counterText
                            .setVisibility(View.VISIBLE);
                    // 120000 ms in 1000 ms ticks is a two-minute countdown from about "02:00",
                    // after which the resend text is shown.
                    new LoginCountdownTimer(this.loginActivity, 120000L, 1000L)
                            .start();
                    return;
                } catch (JSONException e) {
                    Objects.requireNonNull(this.loginActivity);
                    Log.d("TAG", "onResponse: " + e.getMessage());
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast
                            .makeText(this.loginActivity, "Something is wrong please try Again", 0).show();
                    return;
                }
            }
            // Step 2, or any step other than 1 and 3, ends here after the shared cleanup.
            if (step != 3) {
                return;
            }
            try {
                JSONObject jsonObject2 = new JSONObject(split[1]);
                this.loginActivity.editor.putBoolean("loggedin", true);
                this.loginActivity.editor.putString("res_id", jsonObject2.getString("res_id"));
                this.loginActivity.editor.putString("res_user_id",
                        jsonObject2.getString("reu_id"));
                this.loginActivity.editor.putString("user_name",
                        jsonObject2.getString("restaurant_name"));
                this.loginActivity.editor.putString("email", jsonObject2.getString("res_email"));
                this.loginActivity.editor.putString("company_logo",
                        jsonObject2.getString("restaurant_image"));
                this.loginActivity.editor.putString("mobile_no_login",
                        jsonObject2.getString("res_moblie_no"));
                this.loginActivity.editor.apply();
                // subscribe to the global notification topic
                FirebaseMessaging.getInstance().subscribeToTopic("global_uprestrofeedback");
                // NEW_TASK with CLEAR_TASK replaces the whole task with FirstMainActivity, so Back
                // cannot reach the login screen; finish() also closes this activity.
                this.loginActivity.startActivity(new Intent(this.loginActivity, FirstMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                this.loginActivity.finish();
                return;
            } catch (JSONException e) {
                Objects.requireNonNull(this.loginActivity);
                Log.d("TAG", "onResponse: " + e.getMessage());
                Toast
                        .makeText(this.loginActivity, "Something is wrong try again", 0).show();
                return;
            }
        }
        // Any tag other than "0" shows the server's second part, trimmed, as a short toast.
        Objects.requireNonNull(this.loginActivity);
        Toast
                .makeText(this.loginActivity, split[1].trim(), 0).show();
    }
}
