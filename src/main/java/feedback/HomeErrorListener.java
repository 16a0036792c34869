package feedback;

import com.brinedor.feedback.Activities.Home;

import network.NetworkError;
import network.Response;

public class HomeErrorListener implements Response.ErrorListener {

    public HomeErrorListener(Home home) {
    }

    @Override
    public void onErrorResponse(NetworkError error) {
    }
}
