/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the adapter
 * position of the row under the finger. A GestureDetector, fed from onInterceptTouchEvent, reports
 * a single tap as a click and raises long presses from inside its own callback. Intercept always
 * returns false, so the RecyclerView and its children still receive every event.
 */
package feedback.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper implements RecyclerView.OnItemTouchListener {

    public ItemClickListener listener;
    public GestureDetector gestureDetector;


    public interface ItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);

    }

    public RecyclerItemTouchHelper(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;



        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a tap, which is the signal onInterceptTouchEvent uses to fire onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                View eView = recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(eView != null && listener !=null){
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(eView);
                    // getAdapterPosition can itself be -1 (NO_POSITION) while a layout is pending,
                    // so listeners must handle -1 from either path.
                    listener.onItemLongClick(eView, holder != null ? holder.getAdapterPosition() : -1);
                }
            }
        });


    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View cView = rv.findChildViewUnder(e.getX(),e.getY());
        // The conditions short-circuit, so the detector only sees events that land on a child
        // while a listener is set.
        if(cView !=null && listener != null && gestureDetector.onTouchEvent(e)){
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(cView);
            listener.onItemClick(cView, holder != null ? holder.getAdapterPosition() : -1);
        }

        // Returning false means RecyclerView never routes the stream to onTouchEvent below, which
        // is why that method is empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
