/*
 * Handles the reply to a feedback submission: after closing the dialog and zeroing submitCount, it
 * splits the reply on "~@~" and acts on the first part. "duplicatedata" and "error" show the
 * second part in a snackbar, "insertdata" shows it and opens ThankyouActivity as a new task, and
 * any other tag does nothing more.
 */
package feedback;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;
import com.brinedor.feedback.Activities.QuickFeedback;
import com.brinedor.feedback.Activities.ThankyouActivity;
import com.brinedor.feedback.R;

import com.android.volley.Response;
import android.widget.Toast;

public class QuickFeedbackResponseHandler implements Response.Listener {

    public final QuickFeedback quickFeedback;

    public QuickFeedbackResponseHandler(QuickFeedback quickFeedback) {
        this.quickFeedback = quickFeedback;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        this.quickFeedback.progressDialog.dismiss();
        String[] split = str.split("~@~");
        this.quickFeedback.submitCount = 0;
        int choice = -1;
        // The hash only narrows the match and equals confirms it, so another string with the same
        // hash leaves choice at -1; split[0] is neither trimmed nor case-folded, so " error"
        // matches nothing.
        switch (split[0].hashCode()) {
            case -1250181323:
                if (split[0].equals("duplicatedata")) {
                    choice = 0;
                    break;
                }
                break;
            case 96784904:
                if (split[0].equals("error")) {
                    choice = 1;
                    break;
                }
                break;
            case 966634979:
                if (split[0].equals("insertdata")) {
                    choice = 2;
                    break;
                }
                break;
        }
        if (choice == 0 || choice == 1) {
            Snackbar.make(this.quickFeedback.findViewById(R.id.snakbar_line),
                    split[1], Snackbar.LENGTH_LONG).show();
            return;
        }
        if (choice != 2) {
            return;
        }
        Snackbar.make(this.quickFeedback.findViewById(R.id.snakbar_line), split[1],
                Snackbar.LENGTH_LONG).show();
        // Duration 1 is Toast.LENGTH_LONG.
        Toast
                .makeText(this.quickFeedback, split[1], 1).show();
        Intent intent = new Intent(this.quickFeedback, ThankyouActivity.class);
        // NEW_TASK with CLEAR_TASK starts the thank-you screen in a fresh task, and finishAffinity
        // closes this activity and those below it in the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.quickFeedback.startActivity(intent);
        this.quickFeedback.finishAffinity();
        this.quickFeedback.finish();
    }
}
