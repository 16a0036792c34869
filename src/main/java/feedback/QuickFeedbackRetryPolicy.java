/*
 * Retry policy for feedback submission with one attempt only, after which Volley hands the error
 * to the request's error listener.
 */
package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import com.android.volley.VolleyError;
import com.android.volley.RetryPolicy;

// Five-second timeout without retries.
public class QuickFeedbackRetryPolicy implements RetryPolicy {

    public QuickFeedbackRetryPolicy(QuickFeedback quickFeedback) {
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public int getCurrentTimeout() {
        return 5000;
    }

    /**
     * Rethrowing ends the request at once; the count stays 0 and the timeout never grows.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
