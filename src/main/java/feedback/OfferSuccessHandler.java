package feedback;

import com.brinedor.feedback.Activities.OfferActivity;

public class OfferSuccessHandler implements b1.p_2.b_2 {
    public final OfferActivity activity;

    public OfferSuccessHandler(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {

        String responseStr =(String) response;
        responseStr.split("~@~");

        new ThankyouCountdownTimer(this,3000,1000).start();
    }
}
