/*
 * Checks that the launcher finishes itself and routes by the loggedin preference: it opens
 * LoginActivity on a fresh start and MainActivity once the flag is true.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinedor.feedback.Activities.FirstMainActivity;
import com.brinedor.feedback.Activities.LoginActivity;
import com.brinedor.feedback.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends FeedbackTestBase {

    @Test
    public void opensLoginUntilLoggedInThenTheCustomerScreen() {
        FirstMainActivity first = start(FirstMainActivity.class);
        assertTrue(first.isFinishing());
        next(first, LoginActivity.class);

        // apply updates the in-memory preferences at once, so the next launch reads the flag
        // without waiting for the disk write.
        context().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("loggedin", true).apply();
        next(start(FirstMainActivity.class), MainActivity.class);
    }
}
