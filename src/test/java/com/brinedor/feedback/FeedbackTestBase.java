package com.brinedor.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import feedbackservice.FeedbackService;
import session.UserSession;

// Starts the feedback service stand-in on a free loopback port and points the app at it, as the
// host would start the app's Picasso provider; helpers wait for Volley's answers and follow the
// app from one screen to the next.
public abstract class FeedbackTestBase {
    public FeedbackService service;

    @Before
    public void startService() throws Exception {
        // Done before any activity loads an image through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Port 0 lets the system choose a free port, so runs do not collide.
        service = new FeedbackService(0);
        // Every request URL starts with serverUrl, so all app requests go to the local service.
        UserSession.serverUrl = service.url();
        // userName is static and would otherwise carry over from the previous test.
        UserSession.userName = null;
        // SnackbarManager is one for the whole run and would still hold the last test's Snackbar
        // as current; a new one queued behind it is held only weakly and may be collected before
        // it shows. A test starts with none.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void stopService() {
        // Stopped after each test so the service does not outlive it.
        service.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // Runs the main looper until the condition holds, as answers arrive from Volley's threads.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 10 seconds of wall-clock time; past that the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs only what is already posted; the sleep gives Volley's threads time to
            // post their answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // The activity that `from` started last, created, started and resumed.
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is checked too, so a flow that reaches the wrong screen fails here and
        // shows what it got.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    // The text of the Snackbar shown on the activity, or null.
    public static String snackbarText(Activity activity) {
        // Idling first lets a Snackbar queued by a click show before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // setup() brings the activity to resumed, as if a user had opened it.
        return Robolectric.buildActivity(type).setup().get();
    }
}
