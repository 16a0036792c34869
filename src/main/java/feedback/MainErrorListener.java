package feedback;

import android.util.Log;

import com.brinedor.feedback.Activities.MainActivity;

public class MainErrorListener implements b1.p_2.a_2 {
    public final MainActivity activity;

    public MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b1.t_2 error) {
        Log.d("TAG", "onResponse: "+error.getMessage());
        activity.loadingIndicator.a();
        activity.requestState = 0;
    }
}
