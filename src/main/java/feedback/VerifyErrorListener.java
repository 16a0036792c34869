package feedback;

import android.util.Log;

import com.brinedor.feedback.Activities.MainActivity;

public class VerifyErrorListener implements b1.p_2.a_2 {
    public final MainActivity activity;

    public VerifyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b1.t_2 error) {
        Log.d("TAG", "onResponse: "+error.getMessage());
        activity.loadingIndicator.a();
        activity.requestState = 0;
    }
}
