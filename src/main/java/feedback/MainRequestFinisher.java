/*
 * Finished-request hook for the queue passed in with MainActivity: when any of its requests
 * completes, the queue's DiskBasedCache is wiped in full.
 */
package feedback;

import com.brinedor.feedback.Activities.MainActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

// Clears the queue's cache once a request has finished.
public class MainRequestFinisher implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue requestQueue;

    public MainRequestFinisher(MainActivity mainActivity, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Each finished request clears all entries, those of other requests on the same queue
     * included.
     */
    @Override
    public void onRequestFinished(Request<Object> request) {
        ((DiskBasedCache) this.requestQueue.getCache()).clear();
    }
}
