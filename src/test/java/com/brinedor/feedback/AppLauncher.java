/*
 * Runs the real launcher under Robolectric with FeedbackTestBase's service. Which screen it
 * reaches depends on the stored loggedin flag, and the test prints what it finds instead of
 * asserting. classOf turns the launcher's started intent into an activity class by name, and print
 * walks the view tree depth first.
 */
package com.brinedor.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinedor.feedback.Activities.FirstMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as a launcher would: FirstMainActivity, then the screen it opens, and prints
// that screen's activity and the texts of its visible views.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends FeedbackTestBase {

    @Test
    public void launch() {
        // FirstMainActivity starts one activity and then finishes inside onCreate, so that start
        // is read back from its shadow.
        Intent intent = shadowOf(start(FirstMainActivity.class)).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            // getComponent is null for an implicit intent, which would throw NullPointerException
            // here; the launcher starts both of its targets by explicit class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void print(View view) {
        // The whole subtree of a hidden view is skipped, because isShown is false for every child
        // of a hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, so a blank field whose hint is Mobile
            // prints (Mobile).
            String shown = text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : text.getText().toString();
            String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
            // Buttons print as well, because Button is a subclass of TextView; EditTexts are
            // labelled field instead of by class name.
            System.out.println("  " + (view instanceof EditText ? "field" : view.getClass().getSimpleName()) + name + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
