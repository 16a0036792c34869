package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import network.NetworkError;
import network.RetryPolicy;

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

    @Override
    public void onErrorResponse(NetworkError error) {
    }
}
