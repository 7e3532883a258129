/*
 * Turns single taps on RecyclerView items into item-click callbacks carrying the tapped child view
 * and its adapter position. Touch events pass through onInterceptTouchEvent into a gesture
 * detector, which reports a tap on the up event, and the intercept then consumes that event.
 */
package app.forms;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GestureTouchListener implements RecyclerView.OnItemTouchListener {

    public final GestureDetector gestureDetector;
    public final ItemClickListener listener;

    public GestureTouchListener(Context context, ItemClickListener clickListener) {
        this.listener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // Returning true makes the detector's onTouchEvent report true for the up event that
            // ends a single tap.
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // Only events over a child reach the detector, since the null checks short-circuit first;
        // touches outside items are ignored and never intercepted.
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        if (childView != null && this.listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            this.listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
