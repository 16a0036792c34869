/*
 * Volley hook given QuickFeedback's request queue that wipes that queue's disk cache whenever one
 * of its requests completes, so stored replies are not reused.
 */
package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

// Clears the queue's cache once a request has finished.
public class QuickFeedbackRequestFinisher implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue requestQueue;

    public QuickFeedbackRequestFinisher(QuickFeedback quickFeedback, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * The cast assumes a DiskBasedCache; any other cache type makes it throw ClassCastException.
     */
    @Override
    public void onRequestFinished(Request<Object> request) {
        ((DiskBasedCache) this.requestQueue.getCache()).clear();
    }
}
