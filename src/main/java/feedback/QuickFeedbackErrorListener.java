/*
 * Volley error callback for feedback submission: it zeroes submitCount and submitted, closes the
 * progress dialog and asks the user to try again.
 */
package feedback;

import com.google.android.material.snackbar.Snackbar;
import com.brinedor.feedback.Activities.QuickFeedback;
import com.brinedor.feedback.R;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class QuickFeedbackErrorListener implements Response.ErrorListener {

    public final QuickFeedback quickFeedback;

    public QuickFeedbackErrorListener(QuickFeedback quickFeedback) {
        this.quickFeedback = quickFeedback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.quickFeedback.submitCount = 0;
        this.quickFeedback.submitted = 0;
        // No null check here, so progressDialog must exist whenever a submit request is in flight.
        this.quickFeedback.progressDialog.dismiss();
        Snackbar.make(this.quickFeedback.findViewById(R.id.snakbar_line), "The feedback could not be sent, try again", Snackbar.LENGTH_LONG).show();
    }
}
