package com.brinedor.feedback.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brinedor.feedback.R;

import e.j_2;

import nl.dionsegijn.konfetti.KonfettiView;

import session.UserSession;

public class ThankyouActivity extends j_2 {
    public TextView user_name, feedback_Balance,offer_Reamin_balance;
    public String feedbackBalance;
    public KonfettiView konfettiView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
         feedbackBalance=sharedPreferences.getString("offer_feed","2");
        user_name=(TextView)findViewById(R.id.person_name_text);
        feedback_Balance=(TextView)findViewById(R.id.feedback_time);
        offer_Reamin_balance=(TextView)findViewById(R.id.offer_time);
        user_name.setText("Hi "+UserSession.userName);
        konfettiView=(KonfettiView)findViewById(R.id.viewKonfetti);
        if(feedbackBalance.equalsIgnoreCase("1")) {
            feedback_Balance.setVisibility(View.GONE);
            offer_Reamin_balance.setVisibility(View.VISIBLE);
        }
        x9.b_2 particles = new x9.b_2(konfettiView);
        // yellow, green and magenta pieces
        particles.c = new int[]{-256, -16711936, -65281};
        particles.c(0.0, 359.0);
        particles.d(1.0F, 5.0F);
        aa.a_2 config = particles.f;
        config.a = true;
        config.b = 3000L;
        particles.a(aa.b_2.c_2.a, aa.b_2.a_2.b);
        particles.b(new aa.c_2(12, 5.0F));
        // emit from a line just above the top edge, slightly wider than the view
        Float maxX = konfettiView.getWidth() + 50.0F;
        Float maxY = -50.0F;
        ba.a_2 location = particles.a;
        location.a = -50.0F;
        location.b = maxX;
        location.c = -50.0F;
        location.d = maxY;
        // stream confetti for five seconds
        y9.e_2 emitter = new y9.e_2();
        emitter.b = -1;
        emitter.d = 5000L;
        emitter.f = 1.0F / 300;
        particles.e(emitter);
        new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(ThankyouActivity.this, FirstMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                finishAffinity();
                finish();
            }
        }.start();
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
