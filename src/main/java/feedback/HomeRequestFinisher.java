package feedback;

import com.brinedor.feedback.Activities.Home;

import network.Request;
import network.RequestQueue;
import toolbox.DiskCache;

// Clears the queue's cache once a request has finished.
public class HomeRequestFinisher implements RequestQueue.RequestFinishedListener<Object> {

    public final RequestQueue requestQueue;

    public HomeRequestFinisher(Home home, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public void onResponse(Request<Object> request) {
        ((DiskCache) this.requestQueue.cache).clear();
    }
}
