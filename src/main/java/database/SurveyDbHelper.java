/*
 * Creates and opens survey.db at version 1 and offers insert and query calls for its two tables.
 * Any version change drops both tables and recreates them empty, so stored survey rows do not
 * survive an upgrade. Every column except ID is TEXT, including counts and ids.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The local survey: SARVEY holds the questions and their answers, RADIOCHECK the options of the
// radio and checkbox questions. flag 'c' marks a pending question or a chosen option, 'd' the
// opposite.
public class SurveyDbHelper extends SQLiteOpenHelper {

    public SurveyDbHelper(Context context) {
        // Passing a different version number here makes onUpgrade run the next time the database
        // is opened.
        super(context, "survey.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT ID records insertion order, and getOptions relies on it to return
        // options in the order they were stored.
        db.execSQL("CREATE TABLE SARVEY (ID INTEGER PRIMARY KEY AUTOINCREMENT, sd_id TEXT, survey_id TEXT,"
                + " view_type TEXT, no_of_rating TEXT, question TEXT, answer TEXT, flag TEXT)");
        db.execSQL("CREATE TABLE RADIOCHECK (ID INTEGER PRIMARY KEY AUTOINCREMENT, sd_id TEXT, survey_id TEXT,"
                + " scr_id TEXT, view_type TEXT, optionss TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped first so that onCreate's CREATE TABLE statements do not run
        // against tables that already exist.
        db.execSQL("DROP TABLE IF EXISTS SARVEY");
        db.execSQL("DROP TABLE IF EXISTS RADIOCHECK");
        onCreate(db);
    }

    /**
     * Returns one question's options in insertion order; the caller owns the Cursor and must close
     * it.
     */
    public Cursor getOptions(String sdId, String surveyId) {
        return getReadableDatabase().rawQuery("SELECT * FROM RADIOCHECK WHERE sd_id = ? AND survey_id = ? ORDER BY ID",
                new String[]{sdId, surveyId});
    }

    /**
     * The parameter order differs from the column order because noOfRating comes before viewType.
     * Each call inserts one row through the helper's writable database, and the row id that insert
     * returns is not passed on to the caller.
     */
    public void insertQuestion(String sdId, String surveyId, String noOfRating, String viewType, String question,
                               String flag, String answer) {
        ContentValues values = new ContentValues();
        values.put("sd_id", sdId);
        values.put("survey_id", surveyId);
        values.put("view_type", viewType);
        values.put("no_of_rating", noOfRating);
        values.put("question", question);
        values.put("answer", answer);
        values.put("flag", flag);
        getWritableDatabase().insert("SARVEY", null, values);
    }

    /**
     * Each row is keyed by sd_id, survey_id and scr_id, the same three values that SurveyWriter's
     * option-flag updates match on.
     */
    public void insertOption(String sdId, String surveyId, String scrId, String viewType, String optionss, String flag) {
        ContentValues values = new ContentValues();
        values.put("sd_id", sdId);
        values.put("survey_id", surveyId);
        values.put("scr_id", scrId);
        values.put("view_type", viewType);
        values.put("optionss", optionss);
        values.put("flag", flag);
        getWritableDatabase().insert("RADIOCHECK", null, values);
    }
}
