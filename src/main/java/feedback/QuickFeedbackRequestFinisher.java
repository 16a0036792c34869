package feedback;

import com.brinedor.feedback.Activities.QuickFeedback;

import network.Request;
import network.RequestQueue;
import toolbox.DiskCache;

// Clears the queue's cache once a request has finished.
public class QuickFeedbackRequestFinisher implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue requestQueue;

    public QuickFeedbackRequestFinisher(QuickFeedback quickFeedback, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public void onResponse(Request<Object> request) {
        ((DiskCache) this.requestQueue.cache).clear();
    }
}
