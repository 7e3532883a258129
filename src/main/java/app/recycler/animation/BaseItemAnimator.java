/*
 * Records RecyclerView's animate calls into one shared PendingAnimations and plays them when
 * runPendingAnimations hands that object to a new AnimationDispatcher. Change and move requests
 * place the views at their start offsets right away and queue ChangeInfo or MoveInfo records.
 * Remove and add requests reset the view through ViewResetter and update the pending lists. Ending
 * animations is delegated to HolderAnimationCanceler and PendingRunner, and the AnimationListener
 * receives the remove and add starting callbacks.
 */
package app.recycler.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

import app.recycler.listener.AnimationListener;
import app.recycler.tracking.HolderAnimationCanceler;
import app.recycler.tracking.PendingRunner;

public abstract class BaseItemAnimator extends SimpleItemAnimator {
    public PendingAnimations pendingAnimations = new PendingAnimations();
    public AnimationListener listener;

    /**
     * Turning change animations off lets RecyclerView rebind a changed item in its existing
     * ViewHolder instead of cross-fading two holders.
     */
    public BaseItemAnimator(AnimationListener animationListener) {
        setSupportsChangeAnimations(false);
        this.listener = animationListener;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int oldX, int oldY, int newX, int newY) {
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();

        endAnimation(oldHolder);
        int deltaX = (int) (((float) (newX - oldX)) - translationX);
        int deltaY = (int) (((float) (newY - oldY)) - translationY);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        if (!(newHolder == null || newHolder.itemView == null)) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX((float) (-deltaX));
            newHolder.itemView.setTranslationY((float) (-deltaY));
            newHolder.itemView.setAlpha(0.0f);
        }
        
        pendingAnimations.queueChange(new ChangeInfo(oldHolder, newHolder, oldX, oldY, newX, newY));
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int translationX, int translationY, int translationZ, int toY) {
        View view = holder.itemView;
        int startX = (int) ((float) translationX + view.getTranslationX());
        int startY = (int) ((float) translationY + holder.itemView.getTranslationY());
        endAnimation(holder);
        int deltaX = translationZ - startX;
        int deltaY = toY - startY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX((float) (-deltaX));
        }
        if (deltaY != 0) {
            view.setTranslationY((float) (-deltaY));
        }
        
        pendingAnimations.queueMove(new MoveInfo(holder, startX, startY, translationZ, toY));
        return true;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        // The view is reset at once, and the holder is dropped from the pending lists through
        // removeFromPending.
        endAnimation(viewHolder);
        resetItemView(viewHolder);
        
        pendingAnimations.removeFromPending(viewHolder);
        return true;
    }

    /**
     * Called from animation end listeners. dispatchAnimationsFinished fires only once isRunning
     * reports nothing left.
     */
    public final void dispatchIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        // The view is reset, the listener receives onRemoveFinished, and queueRemove places the
        // holder in the pending additions.
        endAnimation(viewHolder);
        prepareAdd(viewHolder);
        
        pendingAnimations.queueRemove(viewHolder);
        return true;
    }

    
    /**
     * Walks backwards so that removing an entry does not skip the next one. A change is dropped
     * only after both of its holders have been cleared.
     */
    public final void endMatchingChangeAnimations(List<ChangeInfo> list, RecyclerView.ViewHolder viewHolder) {
        for (int index = list.size() - 1; index >= 0; index--) {
            ChangeInfo change = list.get(index);
            if (endChangeAnimationForHolder(change, viewHolder) && change.getOldHolder() == null && change.getNewHolder() == null) {
                list.remove(change);
            }
        }
    }

    public final void endChangeAnimation(ChangeInfo change) {
        if (change.getOldHolder() != null) {
            endChangeAnimationForHolder(change, change.getOldHolder());
        }
        if (change.getNewHolder() != null) {
            endChangeAnimationForHolder(change, change.getNewHolder());
        }
    }

    /**
     * The new holder is checked first, so when old and new are the same holder, only newHolder is
     * cleared and the finish is reported with oldItem false. An unrelated holder leaves the change
     * untouched and returns false.
     */
    public final boolean endChangeAnimationForHolder(ChangeInfo change, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (change.getNewHolder() == item) {
            change.setNewHolder(null);
        } else if (change.getOldHolder() != item) {
            return false;
        } else {
            change.setOldHolder(null);
            oldItem = true;
        }
        item.itemView.setAlpha(1.0f);
        item.itemView.setTranslationX(0.0f);
        item.itemView.setTranslationY(0.0f);
        dispatchChangeFinished(item, oldItem);
        return true;
    }


    public final void prepareAdd(RecyclerView.ViewHolder viewHolder) {
        ViewResetter.reset(viewHolder.itemView);
        listener.onRemoveFinished(viewHolder);
    }

    public final void resetItemView(RecyclerView.ViewHolder holder) {
        ViewResetter.reset(holder.itemView);
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        new HolderAnimationCanceler(holder, this, pendingAnimations).cancel();
    }

    @Override
    public final void onRemoveStarting(RecyclerView.ViewHolder holder) {
        this.listener.onRemoveStarting(holder);
        this.pendingAnimations.queuePostLayoutAdd(holder);
    }

    @Override
    public final void endAnimations() {
        new PendingRunner(this, this.pendingAnimations).run();
    }

    @Override
    public final void onAddStarting(RecyclerView.ViewHolder holder) {
        this.listener.onAddStarting(holder);
        this.pendingAnimations.queueAdd(holder);
    }

    @Override
    public final boolean isRunning() {
        // Move animations are not part of this check.
        return this.pendingAnimations.hasPendingAnimations();
    }

    /**
     * A new dispatcher for each run means the four group flags never carry over from an earlier
     * run.
     */
    @Override
    public final void runPendingAnimations() {
        new AnimationDispatcher().dispatchPendingAnimations(this, this.pendingAnimations);
    }
}
