package feedback;

import com.brinedor.feedback.Activities.OfferActivity;

public class OfferRetryHandler implements b1.o_2.b_2<Object> {
    public final b1.o_2 request;
    public OfferRetryHandler(final OfferActivity activity, b1.o_2 request) {
        this.request = request;
    }
    @Override
    public void a(b1.n_2<Object> response) {
        ((c1.e_2) request.e).a();
    }

}
