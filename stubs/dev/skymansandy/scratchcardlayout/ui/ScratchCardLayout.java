// Stand-in for the ScratchCardLayout library (not served here): a grey cover over its content
// that a touch drag (down, move, up) scratches off at once, telling the listener it is complete.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ScratchCardLayout extends FrameLayout {

    public interface ScratchListener {
        void onScratchComplete();
    }

    public ScratchListener listener;
    public boolean moved, scratched;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scratched) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            moved = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moved = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && moved) {
            scratched = true;
            invalidate();
            if (listener != null) {
                listener.onScratchComplete();
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!scratched) {
            canvas.drawColor(Color.GRAY);
        }
    }
}
