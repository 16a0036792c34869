package feedback;

import com.brinedor.feedback.Activities.MainActivity;

import network.Request;
import network.RequestQueue;
import toolbox.DiskCache;

// Clears the queue's cache once a request has finished.
public class MainRequestFinisher implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue requestQueue;

    public MainRequestFinisher(MainActivity mainActivity, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public void onResponse(Request<Object> request) {
        ((DiskCache) this.requestQueue.cache).clear();
    }
}
