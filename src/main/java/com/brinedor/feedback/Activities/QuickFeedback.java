/*
 * Runs a one-question-per-screen survey stored in a local SQLite database. Each launch reads the
 * counts of done ('d') and pending ('c') rows in SARVEY and the pending row with the lowest ID,
 * then builds the widget that row's type asks for: stars, hearts, numbered squares or circles,
 * smileys, free text, checkboxes or radio options. Taps on that widget set answerValue or write
 * option choices through SurveyWriter, and reveal Next, or Submit when only one question is
 * pending. Next and Back save or hand row ids to SurveyWriter and then restart the activity with
 * its own intent, so every per-question field is rebuilt from the database on each screen. Submit
 * saves the last answer, turns SARVEY and the RADIOCHECK rows flagged 'c' into JSON strings, and
 * queues one POST request.
 */
package com.brinedor.feedback.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import com.hsalf.smilerating.SmileRating;
import com.brinedor.feedback.R;
import com.wang.avi.AVLoadingIndicatorView;

import database.SurveyDbHelper;
import database.SurveyWriter;

import androidx.appcompat.app.AppCompatActivity;

import feedback.QuickFeedbackErrorListener;
import feedback.QuickFeedbackRequest;
import feedback.QuickFeedbackRequestFinisher;
import feedback.QuickFeedbackResponseHandler;
import feedback.QuickFeedbackRetryPolicy;
import feedback.ui.CheckBoxAdapter;
import feedback.ui.RadioAdapter;
import feedback.ui.RatingAdapter;
import feedback.ui.RecyclerItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

import survey.NumberItem;
import survey.SurveyOption;

import org.json.JSONArray;
import org.json.JSONObject;

import session.UserSession;

/**
 * The activity is also the click listener for the star and heart images, which onCreate registers
 * by id. The public fields below carry one question's state between onCreate, the touch callbacks
 * and the button handlers.
 */
public class QuickFeedback extends AppCompatActivity implements View.OnClickListener {

    public TextView selectedNumberText, questionText, questionNoText;
    /**
     * answerValue is the number saved for non-text questions. It is the 1-based rating for stars,
     * hearts, smileys and numbers, and 0 for radio and checkbox questions, whose choices are
     * written to RADIOCHECK instead. submitted starts at 0 and gates the submit handler.
     */
    public int screenWidth, answerValue,submitted;
    public RecyclerView textRecycler, radioRecycler, checkBoxRecycler;
    public RadioButton selectedRadio;
    public CheckBox selectedCheck;
    public RatingAdapter ratingAdapter;
    public RadioAdapter radioAdapter;
    public SmileRating smileRating;
    public Button nextButton, submitButton, backButton;
    public TextView nameText;
    public Cursor doneCountCursor, pendingSurveyCursor, pendingCountCursor, lastDoneCursor, radioCursor;
    public List<NumberItem> numberItems = new ArrayList<>();
    /**
     * hasComment is 1 only for a comment question, and it makes Next and Submit save the text box
     * instead of answerValue. ratingType is 1 for stars, 2 for hearts and 0 otherwise; 0 leaves
     * the image backgrounds untouched.
     */
    public int submitCount = 0, hasComment = 0, ratingType, questionNumber;
    /**
     * Starts empty, so the image loops in onCreate and onClick do nothing until a pending question
     * gives it a size.
     */
    public ImageView ratingImages[] = new ImageView[0];
    /**
     * selectedRating is a 0-based image index held as a string, with "-1" for none. lastDoneId is
     * "0" when no row is done. pendingTotal is the number of pending rows as a string; "1" means
     * the shown question is the last one.
     */
    public String selectedRating = "0", savedAnswer, questionId, currentSurveyId, lastDoneId, pendingTotal, selectedIndex, surveyJson, radioJson;
    public ProgressDialog progressDialog;
    public LinearLayout weightLayout;
    public EditText commentBox;
    public SurveyDbHelper dbHelper;
    public SurveyWriter surveyDb;
    /**
     * radioOptions is only appended to. This holds up because the cursor loop in onCreate makes at
     * most one pass for each activity instance.
     */
    public List<SurveyOption> radioOptions = new ArrayList<>();
    public List<SurveyOption> checkOptions = new ArrayList<>();


    /**
     * Hands the shown row and, when a done row exists, lastDoneId to markPending. It then restarts
     * this activity so onCreate reads the queue again and shows the pending row with the lowest
     * ID. The zero transitions stop both the finish and the restart from animating.
     */
    @Override
    public void onBackPressed() {
        surveyDb.markPending(currentSurveyId);
        if (!lastDoneId.equalsIgnoreCase("0")) {
            surveyDb.markPending(lastDoneId);
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        } else {
            // On the first question there is nothing earlier to reopen, so back leaves the survey.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The databases opened in onCreate close with the screen.
        surveyDb.helper.close();
        dbHelper.close();
    }



    /**
     * Reads the queue state, builds the widget for one pending question, puts any saved answer
     * back into it, and then wires every input and button. The order matters: the listeners read
     * fields such as pendingTotal, ratingAdapter and ratingImages, which only the cursor pass
     * fills.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_feedback);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Full display width in pixels. It is reduced further down for each option and passed to
        // RatingAdapter as the item size.
        screenWidth = size.x;

        textRecycler = (RecyclerView) findViewById(R.id.textdata);
        textRecycler.setNestedScrollingEnabled(false);

        radioRecycler = (RecyclerView) findViewById(R.id.radio_button_data);
        checkBoxRecycler = (RecyclerView) findViewById(R.id.check_box_data);
        nextButton = (Button) findViewById(R.id.next_button);
        backButton = (Button) findViewById(R.id.back_button);
        smileRating = (SmileRating) findViewById(R.id.smile_rating);
        commentBox = (EditText) findViewById(R.id.comment_box);
        nameText = (TextView) findViewById(R.id.person_name_text);
        LinearLayout layout5 = (LinearLayout) findViewById(R.id.quention_in_center);


        submitButton = (Button) findViewById(R.id.submit_button);
        // dbHelper reads the options and the export tables, while surveyDb writes through the
        // writable database set on it just below. Both helpers are closed in onDestroy.
        dbHelper = new SurveyDbHelper(QuickFeedback.this);
        surveyDb = new SurveyWriter(QuickFeedback.this);
        // Open the writable survey database
        SurveyDbHelper openHelper = new SurveyDbHelper(surveyDb.context);
        surveyDb.helper = openHelper;
        surveyDb.database = openHelper.getWritableDatabase();
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        // Profile values saved under "user_info" are only read here and are sent unchanged with
        // the submit request. Missing keys fall back to "" or "0".
        String mobileNo = sharedPreferences.getString("customer", "");

        String resId = sharedPreferences.getString("res_id", "");
        String userFlag = sharedPreferences.getString("user_flag", "");
        String userNameCustomer = sharedPreferences.getString("user_full_name", "");
        String staffFlag = sharedPreferences.getString("staff_flag", "");
        String typeFlag = sharedPreferences.getString("type_flag", "");
        String staffId = sharedPreferences.getString("staff_id", "0");
        String mobileNoLogin = sharedPreferences.getString("mobile_no_login", "0");
        String email = sharedPreferences.getString("email", "0");
        // Counts the answered rows (flag 'd'); adding one to this count gives the question number.
        doneCountCursor = surveyDb.database.rawQuery("select COUNT(survey_id)  as Total from SARVEY where flag='d'", null, null);
        // The single pending row with the lowest ID is the question this screen shows. With no
        // pending row the cursor is empty and no widget is built.
        pendingSurveyCursor = surveyDb.database.rawQuery("select * from SARVEY where flag='c'ORDER BY ID ASC LIMIT 1", null, null);
        // Counts the pending rows, including the one being shown.
        pendingCountCursor = surveyDb.database.rawQuery("select COUNT(survey_id)  as Total from SARVEY where flag='c'", null, null);
        // Being an aggregate without GROUP BY, this query returns one row even when no row is
        // done, and totalcount is then 0.
        lastDoneCursor = surveyDb.database.rawQuery("select ID, COUNT( ID ) AS totalcount from SARVEY where flag='d'  ORDER BY ID DESC LIMIT 1", null, null);
        smileRating.setShowLine(false);
        nameText.setText("Hi " + UserSession.userName);
        questionNoText = (TextView) findViewById(R.id.qustion_no);
        questionText = (TextView) findViewById(R.id.question_full);
        final AVLoadingIndicatorView avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.snakbar_line);
        weightLayout = (LinearLayout) findViewById(R.id.linearLayout_weight);
        final TextView midTextView1 = (TextView) findViewById(R.id.textView1);
        final TextView midTextView2 = (TextView) findViewById(R.id.textView10);
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.clockwise_rotate);


        if (lastDoneCursor.moveToFirst()) {
            // A non-zero count takes that row's ID as lastDoneId. A zero count sets "0", which
            // Back and onBackPressed treat as the first question.
            if(!String.valueOf(lastDoneCursor.getInt(lastDoneCursor.getColumnIndex("totalcount"))).equalsIgnoreCase("0")) {
                lastDoneId = String.valueOf(lastDoneCursor.getInt(lastDoneCursor.getColumnIndex("ID")));
            } else {
                lastDoneId = "0";
            }
        }
        if (doneCountCursor.moveToFirst()) {
            // Example: with 3 done rows the screen shows Q.4.
            questionNumber = (doneCountCursor.getInt(doneCountCursor.getColumnIndex("Total"))) + 1;

        }
        if (pendingCountCursor.moveToFirst()) {
            pendingTotal = String.valueOf(pendingCountCursor.getInt(pendingCountCursor.getColumnIndex("Total")));

        }
        // Back is only offered once at least one question is done.
        if (questionNumber != 1) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // With exactly one pending row, the shown question is the last, so Submit appears at once.
        // Next stays hidden until an answer exists.
        if (pendingTotal.equalsIgnoreCase("1")) {
            submitButton.setVisibility(View.VISIBLE);
        }
        questionNoText.setText("Q." + questionNumber);

        if (pendingSurveyCursor != null) {
            while (pendingSurveyCursor.moveToNext()) {

                // Columns read below: 0 row ID, 1 question id (also the sd_id for options), 2
                // survey id, 3 question type, 4 option count, 5 question text, 6 saved answer.
                currentSurveyId = pendingSurveyCursor.getString(0);
                questionId = pendingSurveyCursor.getString(1);
                if (!pendingSurveyCursor.getString(3).equalsIgnoreCase("comment")) {
                    // The saved answer of a non-comment row must parse as an integer, otherwise
                    // Integer.parseInt throws. A saved 0 means unanswered.
                    savedAnswer = String.valueOf(Integer.parseInt(pendingSurveyCursor.getString(6)));
                } else {
                    savedAnswer = "0";
                }
                // Next keeps the saved answer until another one is chosen.
                answerValue = Integer.parseInt(savedAnswer);
                questionText.setText(pendingSurveyCursor.getString(5));
                questionText.setText(pendingSurveyCursor.getString(5));
                // Example: on a 1080-pixel screen with 5 options, 1080 − 250 − 200 leaves 630, and
                // square or circle items get 630 / 10 = 63.
                screenWidth = screenWidth - (Integer.parseInt(pendingSurveyCursor.getString(4)) * 50);
                screenWidth -= 200;
                // Column 4 holds the option count and sizes the image array. The array is only
                // filled for star and heart questions. Other types still allocate it, so the loop
                // over imageviewN ids after the cursor loop runs for every type; with no pending
                // question it stays empty.
                ratingImages = new ImageView[Integer.parseInt(pendingSurveyCursor.getString(4))];
                // A weight sum equal to the option count gives each rating slot an equal share of
                // the row.
                weightLayout.setWeightSum(Integer.parseInt(pendingSurveyCursor.getString(4)));
                if (pendingSurveyCursor.getString(3).equalsIgnoreCase("star")) {
                    // Saved answers are 1-based and images are 0-based. A saved 3 becomes index 2,
                    // so images 0 to 2 are filled below; a saved 0 becomes "-1".
                    selectedIndex = String.valueOf(Integer.parseInt(savedAnswer) - 1);
                    if (!selectedIndex.equalsIgnoreCase("-1")) {
                        // Index 0 is a first-option answer; the fill loop below takes "-1" as
                        // nothing selected.
                        selectedRating = selectedIndex;
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        selectedRating = "-1";
                    }
                    ratingType = 1;
                    weightLayout.setVisibility(View.VISIBLE);
                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("heart")) {
                    selectedIndex = String.valueOf(Integer.parseInt(savedAnswer) - 1);
                    if (!selectedIndex.equalsIgnoreCase("-1")) {
                        selectedRating = selectedIndex;
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        selectedRating = "-1";
                    }
                    // ratingType 2 picks the like icons in the fill loop below and in onClick.
                    ratingType = 2;
                    weightLayout.setVisibility(View.VISIBLE);

                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("square")) {
                    // For numbered items the index goes straight to RatingAdapter, which receives
                    // -1 when the question is unanswered.
                    selectedIndex = String.valueOf(Integer.parseInt(savedAnswer) - 1);
                    if (!selectedIndex.equalsIgnoreCase("-1")) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    textRecycler.setVisibility(View.VISIBLE);
                    for (int i = 1; i <= Integer.parseInt(pendingSurveyCursor.getString(4)); i++) {
                        // Labels run from "1" to n; the tap handler parses the tapped label back
                        // into answerValue.
                        numberItems.add(new NumberItem(String.valueOf(i)));
                    }
                    // After the list come the per-item width, shape code 1 for squares, and the
                    // preselected index.
                    ratingAdapter = new RatingAdapter(QuickFeedback.this, numberItems, screenWidth / (Integer.parseInt(pendingSurveyCursor.getString(4)) * 2), 1, Integer.parseInt(selectedIndex));
                    textRecycler.setHasFixedSize(true);
                    textRecycler.setLayoutManager(new LinearLayoutManager(QuickFeedback.this, LinearLayoutManager.HORIZONTAL, false));
                    textRecycler.setAdapter(ratingAdapter);

                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("circle")) {
                    selectedIndex = String.valueOf(Integer.parseInt(savedAnswer) - 1);
                    if (!selectedIndex.equalsIgnoreCase("-1")) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    textRecycler.setVisibility(View.VISIBLE);
                    for (int i = 1; i <= Integer.parseInt(pendingSurveyCursor.getString(4)); i++) {
                        numberItems.add(new NumberItem(String.valueOf(i)));
                    }
                    // Same as the square path, but with shape code 2.
                    ratingAdapter = new RatingAdapter(QuickFeedback.this, numberItems, screenWidth / (Integer.parseInt(pendingSurveyCursor.getString(4)) * 2), 2, Integer.parseInt(selectedIndex));
                    textRecycler.setHasFixedSize(true);
                    textRecycler.setLayoutManager(new LinearLayoutManager(QuickFeedback.this, LinearLayoutManager.HORIZONTAL, false));
                    textRecycler.setAdapter(ratingAdapter);

                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("smiley")) {
                    selectedIndex = String.valueOf(Integer.parseInt(savedAnswer) - 1);
                    if (!selectedIndex.equalsIgnoreCase("-1")) {
                        // The smile index is the saved value minus one, which matches
                        // onRatingSelected storing level + 1.
                        smileRating.setSelectedSmile(Integer.parseInt(selectedIndex));
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    smileRating.setVisibility(View.VISIBLE);
                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("comment")) {
                    // Comment rows keep the text itself in column 6; "0" stands for no text yet.
                    selectedIndex = pendingSurveyCursor.getString(6);
                    if (!selectedIndex.equalsIgnoreCase("0")) {
                        commentBox.setText(selectedIndex);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    hasComment = 1;
                    commentBox.setVisibility(View.VISIBLE);
                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("checkbox")) {
                    checkBoxRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                    checkBoxRecycler.setHasFixedSize(true);
                    // Options are looked up by question id and survey id. A null cursor leaves the
                    // checkbox list hidden.
                    Cursor cursor = dbHelper.getOptions(pendingSurveyCursor.getString(1), pendingSurveyCursor.getString(2));
                    checkOptions = new ArrayList<>();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // The constructor takes columns 1, 2, 3, 5, 4, 6 in that order.
                            checkOptions.add(new SurveyOption(cursor.getString(1), cursor.getString(2),
                                    cursor.getString(3), cursor.getString(5), cursor.getString(4), cursor.getString(6)));
                        }
                        cursor.close();
                        CheckBoxAdapter checkBoxAdapter = new CheckBoxAdapter(checkOptions, QuickFeedback.this);
                        checkBoxRecycler.setAdapter(checkBoxAdapter);
                        checkBoxRecycler.setVisibility(View.VISIBLE);
                        if (questionNumber == 1) {
                            backButton.setVisibility(View.GONE);
                        } else {
                            backButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (pendingSurveyCursor.getString(3).equalsIgnoreCase("radio")) {
                    radioRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                    radioRecycler.setHasFixedSize(true);
                    radioCursor = dbHelper.getOptions(pendingSurveyCursor.getString(1), pendingSurveyCursor.getString(2));
                    String sdId = pendingSurveyCursor.getString(1);
                    String surveyId = pendingSurveyCursor.getString(2);
                    // Reset the stored choices of this question
                    ContentValues values = new ContentValues();
                    // Every RADIOCHECK row of this question gets flag 'd' before the options load.
                    // The submit export only takes rows whose flag is 'c'.
                    values.put("flag", "d");
                    surveyDb.database.update("RADIOCHECK", values, "sd_id = ? AND survey_id = ? ",
                            new String[]{String.valueOf(sdId), String.valueOf(surveyId)});

                    if (radioCursor != null) {
                        while (radioCursor.moveToNext()) {
                            radioOptions.add(new SurveyOption(radioCursor.getString(1), radioCursor.getString(2),
                                    radioCursor.getString(3), radioCursor.getString(5), radioCursor.getString(4), radioCursor.getString(6)));
                        }
                        radioCursor.close();
                        radioAdapter = new RadioAdapter(radioOptions, QuickFeedback.this);
                        radioRecycler.setAdapter(radioAdapter);
                        radioRecycler.setVisibility(View.VISIBLE);
                        if (questionNumber == 1) {
                            backButton.setVisibility(View.GONE);
                        } else {
                            backButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // All four cursors close after the single pass; the code after this point only uses the
        // fields they filled.
        doneCountCursor.close();
        pendingSurveyCursor.close();
        pendingCountCursor.close();
        lastDoneCursor.close();

        for (int i = 0; i < ratingImages.length; i++) {

            // Views are found by the name pattern imageview1 to imageviewN, so the layout needs an
            // id for each index up to the option count.
            String imageName = "imageview" + (i + 1);
            final int resId1 = getResources().getIdentifier(imageName, "id", getPackageName());

            ratingImages[i] = (ImageView) findViewById(resId1);
            // Taps go to this activity's onClick, which redraws the row and sets answerValue.
            ratingImages[i].setOnClickListener(this);
            if (ratingType == 2) {
                // Example: selectedRating "2" fills images 0, 1 and 2 and leaves the rest empty;
                // "-1" fills none.
                if (Integer.parseInt(selectedRating) >= i) {
                    ratingImages[i].setBackgroundResource(R.drawable.ic_like_fill);
                } else {
                    ratingImages[i].setBackgroundResource(R.drawable.ic_like);
                }
            } else if (ratingType == 1) {
                if (Integer.parseInt(selectedRating) >= i) {
                    ratingImages[i].setBackgroundResource(R.drawable.star_filled);
                } else {
                    ratingImages[i].setBackgroundResource(R.drawable.start_empty);
                }
            }
        }
        // The layout holds ten rating slots. With any other count, the slots from 6 up that are
        // beyond the count are hidden.
        if (ratingImages.length != 10) {
            findViewById(R.id.textView5).setVisibility(View.VISIBLE);
            findViewById(R.id.textView10).setVisibility(View.INVISIBLE);
            if (ratingImages.length < 6) findViewById(R.id.linearLayout6).setVisibility(View.GONE);
            if (ratingImages.length < 7) findViewById(R.id.linearLayout7).setVisibility(View.GONE);
            if (ratingImages.length < 8) findViewById(R.id.linearLayout8).setVisibility(View.GONE);
            if (ratingImages.length < 9) findViewById(R.id.linearLayout9).setVisibility(View.GONE);
            findViewById(R.id.linearLayout10).setVisibility(View.GONE);
        }
        // For square and circle questions, answerValue comes from the tapped item's label, not
        // from its position. The adapter's selected index is then updated and the list redrawn so
        // only that item is marked.
        textRecycler.addOnItemTouchListener(new RecyclerItemTouchHelper(QuickFeedback.this, textRecycler, new RecyclerItemTouchHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedNumberText = (TextView) view.findViewById(R.id.number_text);
                String selectedText = selectedNumberText.getText().toString().trim();
                answerValue = Integer.parseInt(selectedText);
                ratingAdapter.selectedIndex = position;
                ratingAdapter.notifyDataSetChanged();


                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
                selectedNumberText = (TextView) view.findViewById(R.id.number_text);
                String selectedText = selectedNumberText.getText().toString().trim();
                answerValue = Integer.parseInt(selectedText);
                ratingAdapter.selectedIndex = position;
                ratingAdapter.notifyDataSetChanged();
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        }));

        radioRecycler.addOnItemTouchListener(new RecyclerItemTouchHelper(QuickFeedback.this, radioRecycler, new RecyclerItemTouchHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                selectedRadio = (RadioButton) view.findViewById(R.id.radio_select);
                // The first tap on a row only attaches this listener; the radio button itself has
                // to be tapped before the choice is saved. The old selected key and the new key
                // are both strings of the form "sdId~@~surveyId~@~answerId". The old one goes to
                // clearOption and the new one to chooseOption.
                selectedRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The radio choice is kept in RADIOCHECK, so the SARVEY answer for this
                        // question is saved as 0.
                        answerValue = 0;
                        String old = radioAdapter.getSelectedValue();
                        // Both keys must split into three parts, because split[2] and
                        // presentSplit[2] are read directly.
                        String[] split = old.split("~@~");
                        surveyDb.clearOption(split[0], split[1], split[2]);
                        String present = radioAdapter.selectPosition(position);
                        String[] presentSplit = present.split("~@~");
                        surveyDb.chooseOption(presentSplit[0], presentSplit[1], presentSplit[2]);
                        if (pendingTotal.equalsIgnoreCase("1")) {
                            submitButton.setVisibility(View.VISIBLE);
                        } else {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                selectedRadio = (RadioButton) view.findViewById(R.id.radio_select);
                selectedRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answerValue = 0;
                        String old = radioAdapter.getSelectedValue();
                        String[] split = old.split("~@~");
                        surveyDb.clearOption(split[0], split[1], split[2]);
                        String present = radioAdapter.selectPosition(position);
                        String[] presentSplit = present.split("~@~");
                        surveyDb.chooseOption(presentSplit[0], presentSplit[1], presentSplit[2]);
                        if (pendingTotal.equalsIgnoreCase("1")) {
                            submitButton.setVisibility(View.VISIBLE);
                        } else {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }));
        checkBoxRecycler.addOnItemTouchListener(new RecyclerItemTouchHelper(QuickFeedback.this, checkBoxRecycler, new RecyclerItemTouchHelper.ItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                // The tapped position is used as the index into checkOptions, so the adapter rows
                // and this list must stay in the same order.
                final SurveyOption clickedOption = checkOptions.get(position);
                answerValue = 0;
                selectedCheck = (CheckBox) view.findViewById(R.id.check_select);
                // Reads the check state as it is at the time of the tap. A box that is checked
                // goes to clearOption and an unchecked one goes to chooseOption, which mirrors the
                // radio path of old to clearOption and new to chooseOption.
                if (selectedCheck.isChecked()) {
                    surveyDb.clearOption(clickedOption.sdId, clickedOption.surveyId, clickedOption.answerId);

                } else if (!selectedCheck.isChecked()) {
                    surveyDb.chooseOption(clickedOption.sdId, clickedOption.surveyId, clickedOption.answerId);
                }
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onItemLongClick(View view, final int position) {
                final SurveyOption clickedOption = checkOptions.get(position);
                answerValue = 0;
                selectedCheck = (CheckBox) view.findViewById(R.id.check_select);
                if (selectedCheck.isChecked()) {
                    surveyDb.clearOption(clickedOption.sdId, clickedOption.surveyId, clickedOption.answerId);

                } else if (!selectedCheck.isChecked()) {
                    surveyDb.chooseOption(clickedOption.sdId, clickedOption.surveyId, clickedOption.answerId);
                }
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }


            }
        }));

        smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                // Smile levels start at 0 and the stored answer starts at 1; for example, level 4
                // is saved as 5.
                answerValue = level + 1;
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }

            }
        });
        // Tapping the box only reveals Next or Submit. Its text is read when either button is
        // pressed.
        commentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener()
        // Submits only once even if the button is tapped repeatedly
        {
            public void onClick(View view) {
                // Once submitted is 1, the whole handler is skipped until a failed request clears
                // it. submitCount inside guards the request a second time.
                if(submitted==0) {
                    submitted=1;

                // The shown question's answer is saved first, so its value is among the rows
                // exported below.
                if (hasComment == 1) {
                    String comment = commentBox.getText().toString().trim();
                    surveyDb.saveAnswer(questionId, comment);
                } else {
                    surveyDb.saveAnswer(questionId, String.valueOf(answerValue));
                }
                // Send the stored answers to the server
                progressDialog = ProgressDialog.show(QuickFeedback.this, "Please Wait", "Please Wait", false, false);
                // Every SARVEY row, answered or not, becomes a JSON object keyed by column name,
                // with each value read as a string.
                Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM SARVEY ", null);
                JSONArray resultSet = new JSONArray();
                // On an empty cursor moveToFirst fails and isAfterLast is true, so the array stays
                // empty and serialises as "[]".
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int totalColumn = cursor.getColumnCount();
                    JSONObject rowObject = new JSONObject();
                    for (int i = 0; i < totalColumn; i++) {
                        if (cursor.getColumnName(i) != null) {
                            try {
                                if (cursor.getString(i) != null) {
                                    rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                                } else {
                                    // Null columns become empty strings, so every object carries
                                    // the same keys.
                                    rowObject.put(cursor.getColumnName(i), "");
                                }
                            } catch (Exception e) {
                                Log.d("TAG_NAME", e.getMessage());
                            }
                        }
                    }
                    resultSet.put(rowObject);
                    cursor.moveToNext();
                }
                // The JSON text is kept in a field rather than passed to the request constructor,
                // which receives the activity itself.
                surveyJson = resultSet.toString();
                cursor.close();


                // Only RADIOCHECK rows flagged 'c' go into radioJson.
                Cursor cursor2 = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM RADIOCHECK WHERE flag='c'", null);
                JSONArray resultSet2 = new JSONArray();
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    int totalColumn2 = cursor2.getColumnCount();
                    JSONObject rowObject = new JSONObject();
                    for (int i = 0; i < totalColumn2; i++) {
                        if (cursor2.getColumnName(i) != null) {
                            try {
                                if (cursor2.getString(i) != null) {
                                    rowObject.put(cursor2.getColumnName(i), cursor2.getString(i));
                                } else {
                                    rowObject.put(cursor2.getColumnName(i), "");
                                }
                            } catch (Exception e) {
                                Log.d("TAG_NAME", e.getMessage());

                            }
                        }
                    }
                    resultSet2.put(rowObject);
                    cursor2.moveToNext();
                }
                radioJson = resultSet2.toString();
                cursor2.close();
                // Nothing in this class resets submitCount, so this block queues at most one
                // request for each activity instance.
                if (submitCount == 0) {
                    submitCount++;
                    // Method 1 is Volley's POST. The endpoint is the session's server URL plus
                    // "insert_feedback_quick_survey", and the response handler, the error
                    // listener, the retry policy and the finisher all receive this activity.
                    QuickFeedbackRequest quickFeedbackRequest = new QuickFeedbackRequest(QuickFeedback.this,
                            1,
                            UserSession.serverUrl + "insert_feedback_quick_survey",
                            new QuickFeedbackResponseHandler(QuickFeedback.this),
                            new QuickFeedbackErrorListener(QuickFeedback.this),
                            mobileNo,
                            resId,
                            userFlag,
                            userNameCustomer,
                            staffFlag,
                            typeFlag,
                            staffId,
                            mobileNoLogin,
                            email
                    );
                    // A new request queue is built on each submit, and the finisher is given that
                    // queue.
                    RequestQueue requestQueue = Volley.newRequestQueue(QuickFeedback.this, new HurlStack());
                    quickFeedbackRequest.setRetryPolicy(new QuickFeedbackRetryPolicy(QuickFeedback.this));
                    requestQueue.add(quickFeedbackRequest);
                    requestQueue.addRequestFinishedListener(new QuickFeedbackRequestFinisher(QuickFeedback.this, requestQueue));
                }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next saves the current answer and then restarts the activity. onCreate then
                // reloads the counts and the first pending row, so the question number and the
                // pending total follow whatever saveAnswer changed.
                if (hasComment == 1) {
                    String comment = commentBox.getText().toString().trim();
                    surveyDb.saveAnswer(questionId, comment);
                } else {
                    surveyDb.saveAnswer(questionId, String.valueOf(answerValue));
                }

                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as onBackPressed whenever a done row exists.
                surveyDb.markPending(currentSurveyId);
                if (!lastDoneId.equalsIgnoreCase("0")) {
                    surveyDb.markPending(lastDoneId);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);

                } else {
                    // On the first question this hands off to onBackPressed. That clears
                    // currentSurveyId a second time before leaving.
                    onBackPressed();
                }
            }
        });


    }

    /**
     * Handles taps on the star or heart images. It empties every image, finds the tapped one by
     * view id, and then fills and animates every image up to it.
     */
    @Override
    public void onClick(View view) {
        // tag starts at 0, so a view that matches no image fills only the first one.
        int tag = 0;
        for (int i = 0; i < ratingImages.length; i++) {
            if (ratingType == 2) {
                ratingImages[i].setBackgroundResource(R.drawable.ic_like);
            } else if (ratingType == 1) {
                ratingImages[i].setBackgroundResource(R.drawable.start_empty);
            }
            if (ratingImages[i].getId() == view.getId()) {
                tag = i;
            }
        }
        // Example: tapping imageview3 sets tag to 2, fills images 0 to 2 and spins each one, and
        // stores answerValue 3. On reload onCreate turns that 3 back into index 2.
        for (int j = 0; j <= tag; j++) {
            if (ratingType == 2) {
                ratingImages[j].setBackgroundResource(R.drawable.ic_like_fill);
            } else if (ratingType == 1) {
                ratingImages[j].setBackgroundResource(R.drawable.star_filled);
            }
            ratingImages[j].startAnimation(AnimationUtils.loadAnimation(QuickFeedback.this, R.anim.clockwise_rotate));
            if (j == tag) {

                answerValue = tag + 1;
                if (pendingTotal.equalsIgnoreCase("1")) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
