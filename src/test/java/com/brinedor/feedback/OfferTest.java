/*
 * Drives the offer screen through the inherited start, next and waitFor helpers. show writes an
 * offer into the user_info preferences before launching the screen, scratch feeds a touch gesture
 * to the scratch card, and secondPassed moves the main looper's clock. The tests check what the
 * screen shows for an amount, a message alone or neither. They check that scratching redeems the
 * offer at the service and leads to the thank-you screen even when the service is stopped, and
 * that back returns to the first screen and kills the process.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.brinedor.feedback.Activities.FirstMainActivity;
import com.brinedor.feedback.Activities.OfferActivity;
import com.brinedor.feedback.Activities.ThankyouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class OfferTest extends FeedbackTestBase {

    public OfferActivity show(String amount, String message) {
        // The offer fields are written before start, so they are already in place when the screen
        // is created.
        context().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("amount_discount", amount)
                .putString("promo_disc_msg", message).putString("offer_id", "501").putString("offer_expiry", "31-12-2026").apply();
        UserSession.userName = "Asha";
        return start(OfferActivity.class);
    }

    public static void scratch(OfferActivity offer) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // One press, drag and release at (20, 20) are sent straight to the scratch card layout
            // rather than through the window.
            offer.scratchCardLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 20, 0));
        }
    }

    // Lets a second of the app's clock pass, for the three-second timers.
    public static boolean secondPassed() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns true so it can lead a waitFor condition joined by &&, which makes each poll
        // advance one second of app time before the real check.
        return true;
    }

    @Test
    public void theScratchedOfferIsRedeemedThenThanks() throws InterruptedException {
        OfferActivity offer = show("100", "Flat discount on your next visit");
        assertEquals("Hi Asha", offer.user_Name.getText().toString());
        assertEquals(View.VISIBLE, offer.offer_trophy_view.getVisibility());
        assertEquals("₹ 100", offer.show_amount.getText().toString());
        assertEquals("Valid Till 31-12-2026", offer.show_offer_expiry.getText().toString());
        assertEquals("Flat discount on your next visit", offer.show_message.getText().toString());

        scratch(offer);
        waitFor(() -> service.redeemedOffers.contains("501"));
        // Each poll moves the clock a second, so the wait runs on app time until scratchCount
        // reaches 6, not on wall time.
        waitFor(() -> secondPassed() && offer.scratchCount == 6);
        next(offer, ThankyouActivity.class);
    }

    @Test
    public void noAmountShowsTheMessageOrBetterLuck() {
        // An amount of "0" with a message of "0" counts as no offer, so the fallback text is shown
        // and the amount is hidden.
        OfferActivity none = show("0", "0");
        assertEquals(View.VISIBLE, none.no_view.getVisibility());
        assertEquals("Better Luck \n Next Time", none.show_message.getText().toString());
        assertEquals(View.GONE, none.show_amount.getVisibility());

        // A zero amount with a real message shows the envelope and that message instead.
        OfferActivity envelope = show("0", "A free dessert");
        assertEquals(View.VISIBLE, envelope.envelope_view.getVisibility());
        assertEquals(View.GONE, envelope.no_view.getVisibility());
        assertEquals("A free dessert", envelope.show_message.getText().toString());
    }

    @Test
    public void aFailedRedemptionStillThanksAfterThreeSeconds() throws InterruptedException {
        service.stop();
        OfferActivity offer = show("100", "Flat discount on your next visit");
        scratch(offer);
        waitFor(() -> secondPassed() && offer.isFinishing());
        next(offer, ThankyouActivity.class);
        // With the service stopped the count stays at 0, yet the screen still finishes and hands
        // over to the thank-you screen.
        assertEquals(0, offer.scratchCount);
    }

    @Test
    public void backReturnsToTheStartAndExits() {
        OfferActivity offer = show("100", "Flat discount on your next visit");
        offer.onBackPressed();
        next(offer, FirstMainActivity.class);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
