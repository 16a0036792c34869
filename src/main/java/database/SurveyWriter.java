package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// QuickFeedback's writes to the survey database: the context, the helper and its writable
// database.
public class SurveyWriter {
    /**
     * helper and database are not set here; database must be assigned before any write, or the
     * update throws NullPointerException.
     */
    public Context context;
    public SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public SurveyWriter(Context context) {
        this.context = context;
    }

    // Marks a RADIOCHECK option chosen ('c').
    public void chooseOption(String sdId, String surveyId, String answerId) {
        setOptionFlag(sdId, surveyId, answerId, "c");
    }

    // Marks a RADIOCHECK option not chosen ('d').
    public void clearOption(String sdId, String surveyId, String answerId) {
        setOptionFlag(sdId, surveyId, answerId, "d");
    }

    /**
     * All three ids must match, so only that one option of that question changes; with no matching
     * row nothing changes.
     */
    public void setOptionFlag(String sdId, String surveyId, String answerId, String flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        database.update("RADIOCHECK", values, "sd_id = ? AND survey_id = ? AND scr_id = ?", new String[]{sdId, surveyId, answerId});
    }

    // Stores a question's answer and marks it done ('d').
    public void saveAnswer(String sdId, String answer) {
        ContentValues values = new ContentValues();
        values.put("answer", answer);
        values.put("flag", "d");
        // Matches on sd_id alone, so every SARVEY row with that sd_id gets the same answer and
        // flag.
        database.update("SARVEY", values, "sd_id = ?", new String[]{sdId});
    }

    // Marks the SARVEY row with this ID pending ('c') again.
    public void markPending(String id) {
        ContentValues values = new ContentValues();
        values.put("flag", "c");
        // The id is bound as text; SQLite converts it to match the INTEGER key.
        database.update("SARVEY", values, "ID = ?", new String[]{id});
    }
}
