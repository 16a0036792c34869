/*
 * Parses the text reply to the survey download, fills Home's survey database and then opens
 * QuickFeedback. The reply is split on "~@~" and its first part picks the path: VALUE and YES both
 * carry a question array and an option array but keep them in different parts and save different
 * staff_flag values. NO carries a message to show, and any other tag or any JSON error shows "No
 * Data Found".
 */
package feedback;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;
import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.Activities.QuickFeedback;
import com.brinedor.feedback.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class HomeSurveyResponseHandler implements Response.Listener {

    public final Home home;

    public HomeSurveyResponseHandler(Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        // Loading state ends before any branch, so every outcome, parse errors included, leaves
        // the loader hidden.
        this.home.loadingFlag = 0;
        this.home.loader.hide();
        // Example: "VALUE~@~[...]~@~0" splits into three parts: the tag, the question array and
        // "0", meaning no options.
        String[] split = str.split("~@~");
        // The tag is trimmed and compared ignoring case, so " value" and "Value" also take this
        // path.
        if (split[0].trim().equalsIgnoreCase("VALUE")) {
            try {
                JSONArray jsonArray = new JSONArray(split[1]);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Fields are read with getString, so a missing key throws JSONException and
                    // jumps to the catch below.
                    this.home.surveyDb.insertQuestion(jsonObject.getString("sd_id"),
                            jsonObject.getString("survey_id"), jsonObject.getString("no_of_rating"),
                            jsonObject.getString("view_type"), jsonObject.getString("question"),
                            jsonObject.getString("flag"), "0");
                }
                // "0" is matched without trimming, so "0 " is parsed as JSON, fails and ends in
                // the catch.
                if (!split[2].equalsIgnoreCase("0")) {
                    JSONArray jsonArray2 = new JSONArray(split[2]);
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                        this.home.surveyDb.insertOption(jsonObject2.getString("sd_id"),
                                jsonObject2.getString("survey_id"), jsonObject2.getString("scr_id"),
                                jsonObject2.getString("view_type"),
                                jsonObject2.getString("optionss"), "d");
                    }
                }
                // apply() runs before startActivity, so the value is already in the editor's
                // preferences in memory when QuickFeedback starts; the YES path saves "2" instead.
                this.home.editor.putString("staff_flag", "1");
                this.home.editor.apply();
                this.home.startActivity(new Intent(this.home, QuickFeedback.class));
                return;
            } catch (JSONException e) {
                Snackbar snackbar = Snackbar.make(
                        this.home.findViewById(R.id.parent22), "No Data Found", Snackbar.LENGTH_LONG);
                snackbar.show();
                return;
            }
        }
        // NO replies carry the text to show in their second part.
        if (split[0].trim().equalsIgnoreCase("NO")) {
            Snackbar.make(this.home.findViewById(R.id.parent22), split[1], Snackbar.LENGTH_LONG).show();
            return;
        }
        // Only YES continues past this point.
        if (!split[0].trim().equalsIgnoreCase("YES")) {
            Snackbar.make(this.home.findViewById(R.id.parent22), "No Data Found", Snackbar.LENGTH_LONG).show();
            return;
        }
        // In a YES reply the second part is skipped, the third holds the questions and the fourth
        // the options, with no "0" shortcut.
        try {
            // Both arrays are parsed before any insert, so a malformed option array stops the
            // handler before any question row is written.
            JSONArray jsonArray3 = new JSONArray(split[2]);
            JSONArray jsonArray4 = new JSONArray(split[3]);
            for (int i = 0; i < jsonArray3.length(); i++) {
                JSONObject jsonObject3 = jsonArray3.getJSONObject(i);
                this.home.surveyDb.insertQuestion(jsonObject3.getString("sd_id"),
                        jsonObject3.getString("survey_id"), jsonObject3.getString("no_of_rating"),
                        jsonObject3.getString("view_type"), jsonObject3.getString("question"),
                        jsonObject3.getString("flag"), "0");
            }
            for (int i = 0; i < jsonArray4.length(); i++) {
                JSONObject jsonObject4 = jsonArray4.getJSONObject(i);
                this.home.surveyDb.insertOption(jsonObject4.getString("sd_id"),
                        jsonObject4.getString("survey_id"), jsonObject4.getString("scr_id"),
                        jsonObject4.getString("view_type"), jsonObject4.getString("optionss"), "d");
            }
            this.home.editor.putString("staff_flag", "2");
            this.home.editor.apply();
            this.home.startActivity(new Intent(this.home, QuickFeedback.class));
        } catch (JSONException e) {
            Snackbar snackbar = Snackbar.make(
                    this.home.findViewById(R.id.parent22), "No Data Found", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
