/*
 * Holds one pending move for a fixed holder and plays it. animateMove animates the view's
 * translation back to zero over the move duration, undoing the offset that
 * BaseItemAnimator.animateMove applied. The holder stays in the AddQueue move animations until the
 * end callback reports the finish and calls dispatchIfIdle.
 */
package app.recycler.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class MoveInfo {
    public final RecyclerView.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    

    public MoveInfo(RecyclerView.ViewHolder holder2, int fromX2, int fromY2, int toX2, int toY2) {
        holder = holder2;
        fromX = fromX2;
        fromY = fromY2;
        toX = toX2;
        toY = toY2;
    }

    public static RecyclerView.ViewHolder holderOf(MoveInfo move) {
        return move.holder;
    }

    public void animateMove(final BaseItemAnimator baseItemAnimator, final PendingAnimations pendingAnimations) {
        final View view = holder.itemView;
        // Only axes with a non-zero delta get a target. For example, fromX 15, toX 40, and fromY
        // equal to toY animate x alone.
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX != 0) {
            ViewCompat.animate(view).translationX(0.0f);
        }
        if (deltaY != 0) {
            ViewCompat.animate(view).translationY(0.0f);
        }
        pendingAnimations.getAddQueue().getMoveAnimations().add(holder);
        // This is the same per-view animator the axis targets were set on, so the duration,
        // listener and start apply to them.
        final ViewPropertyAnimatorCompat duration = ViewCompat.animate(view);
        duration.setDuration(baseItemAnimator.getMoveDuration());
        duration.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                baseItemAnimator.dispatchMoveStarting(MoveInfo.holderOf(MoveInfo.this));
            }

            
  
            @Override
            public void onAnimationCancel(View view) {
                // On cancel, only the axes that were moving are snapped back to 0.
                if (deltaX != 0) {
                    view.setTranslationX(0.0f);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0.0f);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                // Cleared because the animator is reused for the view's later animations.
                duration.setListener(null);
               baseItemAnimator.dispatchMoveFinished(MoveInfo.holderOf(MoveInfo.this));
                pendingAnimations.getAddQueue().getMoveAnimations().remove(MoveInfo.holderOf(MoveInfo.this));
                baseItemAnimator.dispatchIfIdle();
            }
        });
        duration.start();
    }

    public RecyclerView.ViewHolder getHolder() {
        return holder;
    }
}
