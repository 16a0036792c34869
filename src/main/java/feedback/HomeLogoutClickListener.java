/*
 * Logout confirmation handler: it wipes the preferences behind Home's editor, opens the login
 * screen in a new task and closes Home with the activities below it.
 */
package feedback;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinedor.feedback.Activities.Home;
import com.brinedor.feedback.Activities.LoginActivity;

public class HomeLogoutClickListener implements DialogInterface.OnClickListener {

    public final Home home;

    public HomeLogoutClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // clear() only marks the entries for removal; apply() commits that, and without it the
        // stored login values would stay.
        this.home.editor.clear();
        this.home.editor.apply();
        Intent intent = new Intent(this.home, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the old task, so Back cannot reach the signed-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.home.startActivity(intent);
        this.home.finishAffinity();
        this.home.finish();
    }
}
