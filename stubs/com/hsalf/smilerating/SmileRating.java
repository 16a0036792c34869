// Stand-in for the SmileRating library (not served here): a row of five tappable faces, levels
// 0 (terrible) to 4 (great); a tap selects its level and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    public static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    public OnRatingSelectedListener listener;
    public int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            final int level = i;
            // Faces are text labels here, whereas the library draws animated smileys.
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setTextColor(Color.BLACK);
            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselected = selected == level;
                    setSelectedSmile(level);
                    if (listener != null) {
                        listener.onRatingSelected(level, reselected);
                    }
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setShowLine(boolean showLine) {
        // The library draws a line among its faces, but these dividers draw nothing because no
        // divider drawable is set.
        setShowDividers(showLine ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setSelectedSmile(int level) {
        selected = level;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == level ? Color.YELLOW : Color.TRANSPARENT);
        }
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }
}
