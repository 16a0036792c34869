/*
 * Runs the thank-you screen for a logged-in customer. It greets the customer by name and shows the
 * feedback line, or the offer line when offer_feed is set. After ten seconds of looper time it
 * finishes and goes through the first screen to the main one. Back does the same at once and kills
 * the process, and a destroyed screen's pending timer starts nothing.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.brinedor.feedback.Activities.FirstMainActivity;
import com.brinedor.feedback.Activities.MainActivity;
import com.brinedor.feedback.Activities.ThankyouActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ThankyouTest extends FeedbackTestBase {
    /**
     * Kept so a test can set offer_feed before starting the screen.
     */
    public SharedPreferences prefs;

    @Before
    public void aCustomerIsDone() {
        prefs = context().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("loggedin", true).apply();
        UserSession.userName = "Asha";
    }

    @Test
    public void thanksThenTheNextCustomerAfterTenSeconds() {
        ThankyouActivity thanks = start(ThankyouActivity.class);
        assertEquals("Hi Asha", thanks.user_name.getText().toString());
        assertEquals(View.VISIBLE, thanks.feedback_Balance.getVisibility());
        assertEquals(View.GONE, thanks.offer_Reamin_balance.getVisibility());
        assertTrue(thanks.konfettiView.isActive());

        // Nine seconds is one short of the delay, so nothing has started yet; the tenth second
        // triggers the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(thanks).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(thanks.isFinishing());
        // The first screen moves straight on to MainActivity, so both hops are checked.
        next(next(thanks, FirstMainActivity.class), MainActivity.class);
    }

    @Test
    public void anOfferShowsTheOfferLine() {
        prefs.edit().putString("offer_feed", "1").apply();
        ThankyouActivity thanks = start(ThankyouActivity.class);
        assertEquals(View.GONE, thanks.feedback_Balance.getVisibility());
        assertEquals(View.VISIBLE, thanks.offer_Reamin_balance.getVisibility());
    }

    @Test
    public void backReturnsToTheStartAndExits() {
        // Built through a controller rather than start, so the test can pause, stop and destroy
        // the screen afterwards.
        ActivityController<ThankyouActivity> controller = Robolectric.buildActivity(ThankyouActivity.class).setup();
        ThankyouActivity thanks = controller.get();
        thanks.onBackPressed();
        assertTrue(thanks.isFinishing());
        next(next(thanks, FirstMainActivity.class), MainActivity.class);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // the finished screen's ten seconds start nothing more
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(thanks).getNextStartedActivity());
    }
}
