package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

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
    }
}
