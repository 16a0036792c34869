package androidx.fragment.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// QuickFeedback's writes to the survey database: l the context, k the helper, m its writable
// database.
public class k0_2 {
    public Context l;
    public SQLiteOpenHelper k;
    public SQLiteDatabase m;

    public k0_2(Context context) {
        this.l = context;
    }

    // Marks a RADIOCHECK option chosen ('c').
    public void w(String sdId, String surveyId, String answerId) {
        setOptionFlag(sdId, surveyId, answerId, "c");
    }

    // Marks a RADIOCHECK option not chosen ('d').
    public void x(String sdId, String surveyId, String answerId) {
        setOptionFlag(sdId, surveyId, answerId, "d");
    }

    public void setOptionFlag(String sdId, String surveyId, String answerId, String flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        m.update("RADIOCHECK", values, "sd_id = ? AND survey_id = ? AND scr_id = ?", new String[]{sdId, surveyId, answerId});
    }

    // Stores a question's answer and marks it done ('d').
    public void y(String sdId, String answer) {
        ContentValues values = new ContentValues();
        values.put("answer", answer);
        values.put("flag", "d");
        m.update("SARVEY", values, "sd_id = ?", new String[]{sdId});
    }

    // Marks the SARVEY row with this ID pending ('c') again.
    public void z(String id) {
        ContentValues values = new ContentValues();
        values.put("flag", "c");
        m.update("SARVEY", values, "ID = ?", new String[]{id});
    }
}
