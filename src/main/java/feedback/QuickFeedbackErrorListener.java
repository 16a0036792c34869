package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import network.NetworkError;
import network.Response;

public class QuickFeedbackErrorListener implements Response.ErrorListener {

    public final QuickFeedback quickFeedback;

    public QuickFeedbackErrorListener(QuickFeedback quickFeedback) {
        this.quickFeedback = quickFeedback;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        this.quickFeedback.submitCount = 0;
    }
}
