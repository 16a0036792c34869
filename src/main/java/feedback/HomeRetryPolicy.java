package feedback;

import com.brinedor.feedback.Activities.Home;

import network.NetworkError;
import network.RetryPolicy;

// Five-second timeout without retries.
public class HomeRetryPolicy implements RetryPolicy {

    public HomeRetryPolicy(Home home) {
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
