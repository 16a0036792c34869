/*
 * Thanks the user by name and shows one of two balance texts, chosen by the stored offer_feed
 * value. It streams confetti from just above the top edge. A 10-second timer then reopens
 * FirstMainActivity as a new task. onDestroy cancels that timer. Back makes the same jump at once
 * and then calls ExitHandler.onExit.
 */
package com.brinedor.feedback.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brinedor.feedback.R;

import androidx.appcompat.app.AppCompatActivity;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import session.UserSession;

public class ThankyouActivity extends AppCompatActivity {
    public TextView user_name, feedback_Balance,offer_Reamin_balance;
    public String feedbackBalance;
    public KonfettiView konfettiView;
    public CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
         // Defaults to "2" when missing, which keeps the layout's initial visibility of the two
         // balance texts.
         feedbackBalance=sharedPreferences.getString("offer_feed","2");
        user_name=(TextView)findViewById(R.id.person_name_text);
        feedback_Balance=(TextView)findViewById(R.id.feedback_time);
        offer_Reamin_balance=(TextView)findViewById(R.id.offer_time);
        user_name.setText("Hi "+UserSession.userName);
        konfettiView=(KonfettiView)findViewById(R.id.viewKonfetti);
        // Only the exact value "1" hides the feedback text and shows the offer text instead.
        if(feedbackBalance.equalsIgnoreCase("1")) {
            feedback_Balance.setVisibility(View.GONE);
            offer_Reamin_balance.setVisibility(View.VISIBLE);
        }
        // emit from a line just above the top edge, slightly wider than the view
        Float maxX = getResources().getDisplayMetrics().widthPixels + 50.0F;
        Float maxY = -50.0F;
        konfettiView.build()
                // yellow, green and magenta pieces
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1.0F, 5.0F)
                .setFadeOutEnabled(true)
                .setTimeToLive(3000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5.0F))
                .setPosition(-50.0F, maxX, -50.0F, maxY)
                // stream confetti for five seconds
                .streamFor(300, 5000L);
        // One 10000 ms countdown; the 1000 ms ticks do nothing, only onFinish acts.
        timer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The new task replaces this screen, so Back from FirstMainActivity cannot return
                // here.
                startActivity(new Intent(ThankyouActivity.this, FirstMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                finishAffinity();
                finish();
            }
        }.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting FirstMainActivity after the user has already
        // left this screen.
        timer.cancel();
    }
    @Override
    public void onBackPressed() {
         Intent intent = new Intent(this, FirstMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finishAffinity();
        finish();
        ExitHandler.onExit();
    }
}
