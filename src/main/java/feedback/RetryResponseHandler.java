/*
 * When registered on a request queue, clears that queue's disk cache each time one of its requests
 * finishes, so a later identical request goes to the network instead of getting a cached reply.
 */
package feedback;

import com.brinedor.feedback.Activities.MainActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.DiskBasedCache;

public class RetryResponseHandler implements RequestQueue.RequestFinishedListener<Object> {
    public final RequestQueue request;
    public RetryResponseHandler(final MainActivity activity, RequestQueue request) {
        this.request = request;
    }
    @Override
    public void onRequestFinished(Request<Object> response) {
        ((DiskBasedCache) request.getCache()).clear();
    }
}
