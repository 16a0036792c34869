/*
 * Walks a customer through the survey screens with the inherited start, next and waitFor helpers
 * and a feedback service. startSurvey clicks Home's start button and waits for loading to end.
 * Each QuickFeedback screen then shows one question, and nextQuestion moves on to the following
 * one. Answers are stored in the survey database, checked by direct queries, and sent on submit as
 * JSON that the tests read back from the service's feedback list. Other tests cover going back,
 * the rating slots, a reused check box row, failed or empty survey loads, duplicate and failed
 * submits, and logout.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.Activities.LoginActivity;
import com.brinedor.feedback.Activities.QuickFeedback;
import com.brinedor.feedback.Activities.ThankyouActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.SurveyDbHelper;

import feedback.ui.CheckBoxAdapter;
import feedbackservice.FeedbackService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import session.UserSession;
import survey.SurveyOption;

// A screen wide enough for ten rating cells, as on the restaurant's tablet.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class SurveyTest extends FeedbackTestBase {
    /**
     * Kept so tests can change or inspect user_info after setup.
     */
    public SharedPreferences prefs;

    @Before
    public void customerVerified() {
        prefs = context().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The logged-in state the survey tests start from; changing res_id changes which survey
        // comes back, as the no-survey test does.
        prefs.edit().putBoolean("loggedin", true).putString("res_id", "1")
                .putString("customer", "9123456789").putString("user_full_name", "Asha").apply();
    }

    public Home startSurvey() throws InterruptedException {
        Home home = start(Home.class);
        home.findViewById(R.id.start_survey).performClick();
        // The flag is 1 right after the click while the survey request is outstanding; waitFor
        // then polls until it returns to 0.
        assertEquals(1, home.loadingFlag);
        waitFor(() -> home.loadingFlag == 0);
        return home;
    }

    // A finger's tap on a view inside a list, as the list's touch listener sees it.
    public static void tap(RecyclerView list, View target) {
        // Idling first lets the list lay out, so the target's size and position are real.
        shadowOf(Looper.getMainLooper()).idle();
        int[] listAt = new int[2], targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        // Window positions become list coordinates at the target's center: a target at window x
        // 300, 80 wide, in a list at x 100 is tapped at 300 − 100 + 40 = 240.
        float x = targetAt[0] - listAt[0] + target.getWidth() / 2f, y = targetAt[1] - listAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, so the list's touch listener sees a
        // tap; idling afterwards runs any work it posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row has to fit on the screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static QuickFeedback nextQuestion(QuickFeedback question) {
        assertEquals(View.VISIBLE, question.nextButton.getVisibility());
        question.nextButton.performClick();
        // The click starts the QuickFeedback for the following question, which the helper returns.
        return next(question, QuickFeedback.class);
    }

    public static String flag(QuickFeedback question, String table, String key, String value) {
        // Only the value is bound; the table and column go into the SQL text. The flag of the
        // first matching row is returned.
        Cursor cursor = question.dbHelper.getReadableDatabase().rawQuery("SELECT flag FROM " + table + " WHERE " + key + " = ?",
                new String[]{value});
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void everyKindOfQuestionIsAnsweredAndSent() throws Exception {
        QuickFeedback q = next(startSurvey(), QuickFeedback.class);
        assertEquals("Q.1", q.questionNoText.getText().toString());
        assertEquals("How was the food?", q.questionText.getText().toString());
        // Star indexes count from 0 and are stored one higher: index 2 becomes answer 3 for sd_id
        // 21, as the final map shows.
        q.ratingImages[2].performClick();
        q = nextQuestion(q);
        q.ratingImages[3].performClick();
        q = nextQuestion(q);
        assertEquals(View.VISIBLE, q.textRecycler.getVisibility());
        // Text-scale row 1 is stored as 2, and row 9 below as 10.
        tap(q.textRecycler, row(q.textRecycler, 1, R.id.number_text));
        q = nextQuestion(q);
        tap(q.textRecycler, row(q.textRecycler, 9, R.id.number_text));
        q = nextQuestion(q);
        // Smiley child 3 is stored as 4.
        q.smileRating.getChildAt(3).performClick();
        q = nextQuestion(q);
        // Choosing row 1 and then row 2 leaves row 2 (scr_id 63) marked c and the row it replaced
        // (62) marked d, so only one radio stays chosen.
        tap(q.radioRecycler, row(q.radioRecycler, 1, R.id.radio_select));
        tap(q.radioRecycler, row(q.radioRecycler, 2, R.id.radio_select));
        assertEquals("d", flag(q, "RADIOCHECK", "scr_id", "62"));
        assertEquals("c", flag(q, "RADIOCHECK", "scr_id", "63"));
        q = nextQuestion(q);
        // Row 2 is tapped twice, which checks and then unchecks it, so only row 0 stays chosen.
        tap(q.checkBoxRecycler, row(q.checkBoxRecycler, 0, R.id.check_select));
        tap(q.checkBoxRecycler, row(q.checkBoxRecycler, 2, R.id.check_select));
        tap(q.checkBoxRecycler, row(q.checkBoxRecycler, 2, R.id.check_select));
        assertEquals(false, ((CheckBox) row(q.checkBoxRecycler, 2, R.id.check_select)).isChecked());
        q = nextQuestion(q);
        assertEquals("Q.8", q.questionNoText.getText().toString());
        q.commentBox.setText("Lovely place");
        // Clicking the comment box is what brings up the submit button on the last question.
        q.commentBox.performClick();
        assertEquals(View.VISIBLE, q.submitButton.getVisibility());
        q.submitButton.performClick();
        // q is reassigned above and so cannot be captured; this final copy serves the method
        // reference.
        QuickFeedback last = q;
        waitFor(last::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        next(q, ThankyouActivity.class);

        JSONObject sent = service.feedback.get(0);
        assertEquals("9123456789", sent.getString("user_name_moblie"));
        assertEquals("Asha", sent.getString("user_name_customer"));
        Map<String, String> answers = new HashMap<>();
        JSONArray rows = sent.getJSONArray("array_json");
        for (int i = 0; i < rows.length(); i++) {
            answers.put(rows.getJSONObject(i).getString("sd_id"), rows.getJSONObject(i).getString("answer"));
        }
        // A TreeMap sorts by sd_id, so the comparison does not depend on the order of the sent
        // rows. The radio and check box questions answer 0, and their picks travel in
        // array_json_details.
        assertEquals("{21=3, 22=4, 23=2, 24=10, 25=4, 26=0, 27=0, 28=Lovely place}", new TreeMap<>(answers).toString());
        JSONArray chosen = sent.getJSONArray("array_json_details");
        // Only the final picks are sent: 63 from the radio and 71 from the check boxes.
        assertEquals(2, chosen.length());
        assertEquals("63", chosen.getJSONObject(0).getString("scr_id"));
        assertEquals("71", chosen.getJSONObject(1).getString("scr_id"));
    }

    @Test
    public void backReopensThePreviousQuestionWithItsAnswer() throws Exception {
        QuickFeedback q = next(startSurvey(), QuickFeedback.class);
        // The first question has no back button.
        assertEquals(View.GONE, q.backButton.getVisibility());
        q.ratingImages[2].performClick();
        q = nextQuestion(q);
        assertEquals("Q.2", q.questionNoText.getText().toString());
        q.backButton.performClick();
        q = next(q, QuickFeedback.class);
        assertEquals("Q.1", q.questionNoText.getText().toString());
        assertEquals(View.VISIBLE, q.nextButton.getVisibility());
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId shows which drawable each star was built from: stars 0 to 2 are
            // filled for the saved answer 3.
            int drawable = shadowOf(q.ratingImages[i].getBackground()).getCreatedFromResId();
            assertEquals(i <= 2 ? R.drawable.star_filled : R.drawable.start_empty, drawable);
        }
        // Next without a new tap keeps the saved answer
        q = nextQuestion(q);
        // The answer is read straight from the SARVEY table to show the earlier answer was kept.
        Cursor saved = q.dbHelper.getReadableDatabase().rawQuery("SELECT answer FROM SARVEY WHERE sd_id = '21'", null);
        saved.moveToFirst();
        assertEquals("3", saved.getString(0));
    }

    @Test
    public void theRatingSlotsFollowTheOptionCount() {
        // nothing pending, as when the screen is recreated after the last answer
        assertEquals(0, start(QuickFeedback.class).ratingImages.length);
        // A single star question is inserted directly; the test then checks which of the two
        // rating rows is shown.
        new SurveyDbHelper(context()).insertQuestion("31", "6", "7", "star", "Rate the music", "c", "0");
        QuickFeedback q = start(QuickFeedback.class);
        assertEquals(View.VISIBLE, q.findViewById(R.id.linearLayout7).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.linearLayout8).getVisibility());
    }

    @Test
    public void aReusedCheckBoxRowShowsItsOwnOption() {
        CheckBoxAdapter adapter = new CheckBoxAdapter(Arrays.asList(new SurveyOption("27", "5", "71", "Starters", "checkbox", "c"),
                new SurveyOption("27", "5", "72", "Mains", "checkbox", "d")), context());
        CheckBoxAdapter.CheckBoxViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the same holder to option 1 (flag d) after option 0 (flag c) must leave the
        // box unchecked, so no checked state carries over from the earlier bind.
        adapter.onBindViewHolder(row, 1);
        assertEquals(false, row.checkBox.isChecked());
    }

    @Test
    public void aSurveyRequestThatFailsFreesHome() throws Exception {
        // Stopping the service before the start click makes the survey request fail.
        service.stop();
        Home home = startSurvey();
        // The loader is hidden again and a snackbar asks the customer to retry.
        assertEquals(View.GONE, home.loader.getVisibility());
        assertEquals("The survey could not be loaded, try again", snackbarText(home));
    }

    @Test
    public void aRestaurantWithNoSurveyIsTold() throws Exception {
        // No survey comes back for restaurant 2, so Home reports it and starts no activity.
        prefs.edit().putString("res_id", "2").apply();
        Home home = startSurvey();
        assertEquals("No survey found for this restaurant", snackbarText(home));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    // The survey with the earlier questions answered and the comment left.
    public QuickFeedback theCommentLeft() throws InterruptedException {
        Home home = startSurvey();
        // Writing answers straight into the database marks every question but the comment (sd_id
        // 28) as done, so QuickFeedback opens on the comment.
        home.surveyDb.getWritableDatabase().execSQL("UPDATE SARVEY SET flag = 'd', answer = '1' WHERE sd_id != '28'");
        QuickFeedback q = next(home, QuickFeedback.class);
        q.commentBox.performClick();
        return q;
    }

    @Test
    public void theSameSurveySentTwiceIsADuplicate() throws Exception {
        // Feedback already on record for this customer number and survey 5 turns the next submit
        // into a duplicate.
        service.feedback.add(new JSONObject().put("user_name_moblie", "9123456789")
                .put("array_json", new JSONArray().put(new JSONObject().put("survey_id", "5"))));
        QuickFeedback q = theCommentLeft();
        q.submitButton.performClick();
        // submitCount drops back to 0 once the request is over, whether it succeeded or not.
        waitFor(() -> q.submitCount == 0);
        assertEquals("You have already given this feedback", snackbarText(q));
        // Only the seeded entry is in the list.
        assertEquals(1, service.feedback.size());
    }

    @Test
    public void aSubmitThatFailsCanBeSentAgain() throws Exception {
        QuickFeedback q = theCommentLeft();
        // Stopped only after the survey has loaded, so just the submit fails.
        service.stop();
        q.submitButton.performClick();
        waitFor(() -> q.submitCount == 0);
        assertEquals(false, q.progressDialog.isShowing());
        // A new service, with the session's server URL pointed at it, lets the same screen submit
        // again.
        service = new FeedbackService(0);
        UserSession.serverUrl = service.url();
        q.submitButton.performClick();
        waitFor(q::isFinishing);
        assertEquals(1, service.feedback.size());
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        Home home = start(Home.class);
        home.findViewById(R.id.logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog; the login flag is kept.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && prefs.getBoolean("loggedin", false));

        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears every user_info preference and opens the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getAll().isEmpty());
        next(home, LoginActivity.class);
    }
}
