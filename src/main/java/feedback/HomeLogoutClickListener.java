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
        this.home.editor.clear();
        this.home.editor.apply();
        Intent intent = new Intent(this.home, LoginActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(32768);
        this.home.startActivity(intent);
        this.home.finishAffinity();
        this.home.finish();
    }
}
