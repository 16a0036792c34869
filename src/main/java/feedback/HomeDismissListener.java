/*
 * Dialog button handler whose only effect is to close the dialog that was clicked, leaving the
 * screen and its data as they were.
 */
package feedback;

import android.content.DialogInterface;

import com.brinedor.feedback.Activities.Home;

public class HomeDismissListener implements DialogInterface.OnClickListener {

    public HomeDismissListener(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
