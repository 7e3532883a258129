/*
 * Holds one pending change: the outgoing and incoming holders and the start and end coordinates.
 * animateChange slides the old view by the coordinate difference while fading it out. Over the
 * same change duration, it slides the new view from the offset set in
 * BaseItemAnimator.animateChange back to zero while fading it in. Each animated holder sits in the
 * AddQueue change animations until its end callback resets the view, reports the finish and calls
 * dispatchIfIdle. Either holder may have been cleared to null, so each branch checks its own view.
 */
package app.recycler.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ChangeInfo {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    

    /**
     * The coordinates stay 0 when only the holders are given.
     */
    public ChangeInfo(RecyclerView.ViewHolder oldHolder2, RecyclerView.ViewHolder newHolder2) {
        this.oldHolder = oldHolder2;
        this.newHolder = newHolder2;
    }

    public ChangeInfo(RecyclerView.ViewHolder oldHolder2, RecyclerView.ViewHolder newHolder2, int fromX2, int fromY2, int toX2, int toY2) {
        this(oldHolder2, newHolder2);
        this.fromX = fromX2;
        this.fromY = fromY2;
        this.toX = toX2;
        this.toY = toY2;
    }

    /**
     * Listeners call these when they fire, so they report the holder field as it is at that
     * moment.
     */
    public static RecyclerView.ViewHolder newHolderOf(ChangeInfo change) {
        return change.newHolder;
    }

    public static RecyclerView.ViewHolder oldHolderOf(ChangeInfo change) {
        return change.oldHolder;
    }

    public void animateChange(final BaseItemAnimator baseItemAnimator, final PendingAnimations pendingAnimations) {
        final View view = oldHolder == null ? null : oldHolder.itemView;

        final View newHolderView = newHolder == null ? null : newHolder.itemView;
        if (view != null) {
            // Tracked so that PendingAnimations.cancelAllViewAnimations can cancel this view's
            // animation.
            pendingAnimations.getAddQueue().getChangeAnimations().add(oldHolder);
            final ViewPropertyAnimatorCompat duration = ViewCompat.animate(view).setDuration(baseItemAnimator.getChangeDuration());
            // For example, fromX 0 and toX 100 slide the old view 100 px right as its alpha drops
            // to 0.
            duration.translationX((float) (toX - fromX));
            duration.translationY((float) (toY - fromY));
            duration.alpha(0.0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
               @Override
                public void onAnimationStart(View view) {
                    baseItemAnimator.dispatchChangeStarting(oldHolderOf(ChangeInfo.this), true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // ViewCompat.animate returns the animator tied to this view, so clearing the
                    // listener stops it firing for later animations on the same view.
                    duration.setListener(null);
                    // Returns the old view to full alpha and no translation so it can be reused as
                    // is.
                    view.setAlpha(1.0f);
                    view.setTranslationX(0.0f);
                    view.setTranslationY(0.0f);
                    baseItemAnimator.dispatchChangeFinished(ChangeInfo.oldHolderOf(ChangeInfo.this), true);
                    pendingAnimations.getAddQueue().getChangeAnimations().remove(oldHolder);
                    baseItemAnimator.dispatchIfIdle();
                }
            }).start();
        }
        if (newHolderView != null) {
            pendingAnimations.getAddQueue().getChangeAnimations().add(newHolder);
            // The new view was left at minus the delta with alpha 0, so animating to 0 and 1
            // brings it to its final place.
            final ViewPropertyAnimatorCompat duration2 = ViewCompat.animate(newHolderView);
            duration2.translationX(0.0f).translationY(0.0f).setDuration(baseItemAnimator.getChangeDuration()).alpha(1.0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
                 @Override
                public void onAnimationStart(View view) {
                    baseItemAnimator.dispatchChangeStarting(newHolderOf(ChangeInfo.this), false);
                }

                
                @Override
                public void onAnimationEnd(View view) {
                    duration2.setListener(null);
                    newHolderView.setAlpha(1.0f);
                    newHolderView.setTranslationX(0.0f);
                    newHolderView.setTranslationY(0.0f);
                    baseItemAnimator.dispatchChangeFinished(ChangeInfo.newHolderOf(ChangeInfo.this), false);
                    pendingAnimations.getAddQueue().getChangeAnimations().remove(newHolder);
                    baseItemAnimator.dispatchIfIdle();
                }
            }).start();
        }
    }

    public RecyclerView.ViewHolder getNewHolder() {
        return newHolder;
    }

    public RecyclerView.ViewHolder getOldHolder() {
        return oldHolder;
    }

    public void setNewHolder(RecyclerView.ViewHolder holder) {
        newHolder = holder;
    }

    public void setOldHolder(RecyclerView.ViewHolder holder) {
        oldHolder = holder;
    }

    @Override
    public String toString() {
        return "ChangeTransitionAnimation{" +
                "oldHolder=" + oldHolder +
                ", newHolder=" + newHolder +
                ", fromX=" + fromX +
                ", fromY=" + fromY +
                ", toX=" + toX +
                ", toY=" + toY +
                '}';
    }
}
