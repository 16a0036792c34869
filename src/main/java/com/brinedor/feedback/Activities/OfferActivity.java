/*
 * Shows the offer saved in the "user_info" preferences, which the user reveals by scratching a
 * card. An amount of "0" leads to one of two screens. If the message is also "0", a no-offer image
 * and "Better Luck" text appear; otherwise an envelope with the message. Any other amount shows a
 * trophy, the amount in rupees and its expiry. When the scratch finishes, a POST goes to
 * update_offer_redeem_branch_new with success, error and finish handlers. Back starts
 * FirstMainActivity as a new task and closes this one.
 */
package com.brinedor.feedback.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jetradarmobile.snowfall.SnowfallView;
import com.brinedor.feedback.R;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import androidx.appcompat.app.AppCompatActivity;

import feedback.OfferErrorListener;
import feedback.OfferRequest;
import feedback.OfferRetryHandler;
import feedback.OfferSuccessHandler;

import nl.dionsegijn.konfetti.KonfettiView;

import session.UserSession;

public class OfferActivity extends AppCompatActivity {
    public SharedPreferences mPreferences;
    public TextView show_message, show_amount,show_offer_expiry,user_Name;
    public RelativeLayout offerLinearLayout;
    public ImageView offer_trophy_view, no_view, envelope_view;
    public ScratchCardLayout scratchCardLayout;
    public String discout_message="";
    public String offer_amount="";
    public String offer_id="";
    public String offer_expiry="";
    public KonfettiView konfettiView;
    public SnowfallView snowfallView;
    /**
     * scratchCount starts at 0 and is not changed in this class.
     */
    public int scratchCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        mPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        // Each offer value defaults to "" when its key is missing.
        discout_message=mPreferences.getString("promo_disc_msg","");
        offer_amount=mPreferences.getString("amount_discount","");
        offer_id=mPreferences.getString("offer_id","");
        offer_expiry=mPreferences.getString("offer_expiry","");
        mPreferences.getString("user_cd_id","");
        user_Name=(TextView)findViewById(R.id.person_name_text);
        scratchCardLayout = findViewById(R.id.scratchCard);
        snowfallView = findViewById(R.id.snowfallview);
        offerLinearLayout = (RelativeLayout) findViewById(R.id.linear_offer);
        show_offer_expiry=(TextView)findViewById(R.id.show_offer_expiry);
        offer_trophy_view = (ImageView) findViewById(R.id.image_trophy);
        no_view = (ImageView) findViewById(R.id.no_offers);
        envelope_view = (ImageView) findViewById(R.id.image_free_envolpre);
        show_message = (TextView) findViewById(R.id.show_text);
        show_amount = (TextView) findViewById(R.id.amount_show);
        konfettiView =(KonfettiView)findViewById(R.id.viewKonfetti);
        user_Name.setText("Hi "+ UserSession.userName);
           // The amount is compared as text, so only the exact string "0" counts as no amount;
           // "0.00" would show the trophy.
           if (offer_amount.equalsIgnoreCase("0")) {
               if (discout_message.equalsIgnoreCase("0")) {
                   no_view.setVisibility(View.VISIBLE);
                   show_message.setText("Better Luck \n Next Time");
               } else {
                   envelope_view.setVisibility(View.VISIBLE);
                   show_message.setText(discout_message);
               }
                show_amount.setVisibility(View.GONE);
            } else {
                offer_trophy_view.setVisibility(View.VISIBLE);
                // The amount is shown as stored, after a rupee sign: "150" becomes "₹ 150".
                show_amount.setText("₹ " + offer_amount);
                show_offer_expiry.setText("Valid Till "+offer_expiry);
                show_message.setText(discout_message);
            }

        scratchCardLayout.setScratchListener(new ScratchCardLayout.ScratchListener() {
            @Override
            public void onScratchComplete() {
                // method 1 is a POST request: the scratched offer is redeemed
                OfferRequest offerRequest = new OfferRequest(OfferActivity.this, 1, UserSession.serverUrl + "update_offer_redeem_branch_new",
                        new OfferSuccessHandler(OfferActivity.this), new OfferErrorListener(OfferActivity.this));
                RequestQueue requestQueue = Volley.newRequestQueue(OfferActivity.this);
                requestQueue.add(offerRequest);
                requestQueue.addRequestFinishedListener(new OfferRetryHandler(OfferActivity.this, requestQueue));
            }
        });
    }
    @Override
    public void onBackPressed() {
         // NEW_TASK with CLEAR_TASK replaces the current task with FirstMainActivity before this
         // activity and its affinity are finished.
         Intent intent = new Intent(this, FirstMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
         startActivity(intent);
        finishAffinity();
        finish();
        ExitHandler.onExit();
    }
}
