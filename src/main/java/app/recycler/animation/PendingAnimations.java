/*
 * Bundles the state shared by BaseItemAnimator, AnimationDispatcher, ChangeInfo and MoveInfo.
 * pendingLists holds work recorded before a run, addQueue holds holders whose view animations are
 * in flight, and postLayoutQueue holds batches copied out for delayed runs. Most methods forward
 * to one of the three.
 */
package app.recycler.animation;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.recycler.tracking.AddQueue;
import app.recycler.tracking.PendingLists;
import app.recycler.tracking.PostLayoutQueue;

public class PendingAnimations {
    public final PendingLists pendingLists = new PendingLists();
    public final AddQueue addQueue = new AddQueue();
    public final PostLayoutQueue postLayoutQueue = new PostLayoutQueue();

    public void queueAdd(RecyclerView.ViewHolder holder) {
        // Called from BaseItemAnimator.onAddStarting.
        addQueue.getAddAnimations().add(holder);
    }

    public void queueRemove(RecyclerView.ViewHolder holder) {
        // Fills the pending additions list; BaseItemAnimator.animateAdd is the caller.
        pendingLists.getPendingAdditions().add(holder);
    }

    public void queueChange(ChangeInfo change) {
        pendingLists.getPendingChanges().add(change);
    }

    public void queueMove(MoveInfo move) {
        pendingLists.getPendingMoves().add(move);
    }

    public void removeFromPending(RecyclerView.ViewHolder holder) {
        pendingLists.remove(holder);
    }

    public void queuePostLayoutAdd(RecyclerView.ViewHolder holder) {
        // Fills the AddQueue remove animations; BaseItemAnimator.onRemoveStarting is the caller.
        addQueue.getRemoveAnimations().add(holder);
    }

    public void cancelAllViewAnimations() {
        cancelListAnimations(addQueue.getRemoveAnimations());
        cancelListAnimations(addQueue.getAddAnimations());
        cancelListAnimations(addQueue.getChangeAnimations());
        cancelListAnimations(addQueue.getMoveAnimations());
    }

    public final void cancelListAnimations(List<RecyclerView.ViewHolder> list) {
        // Walking backwards keeps the remaining indices valid if a listener removes the current
        // entry during cancel.
        for (int index = list.size() - 1; index >= 0; index--) {
            ViewCompat.animate(list.get(index).itemView).cancel();
        }
    }

    public void clearPendingLists() {
        this.pendingLists.clear();
    }

    public void runPendingLists(BaseItemAnimator baseItemAnimator) {
        this.pendingLists.run(baseItemAnimator);
    }

    public PendingLists getPendingLists() {
        return this.pendingLists;
    }

    public AddQueue getAddQueue() {
        return this.addQueue;
    }

    public PostLayoutQueue getPostLayoutQueue() {
        return this.postLayoutQueue;
    }

    public void dispatchPendingLists(BaseItemAnimator baseItemAnimator) {
        this.pendingLists.dispatch(baseItemAnimator);
    }

    public final boolean hasPendingAnimations() {
        // True while any of these six collections holds an entry. AddQueue change and move
        // animations, and the move and change batches, are not counted.
        return !this.pendingLists.getPendingAdditions().isEmpty() ||
                !this.pendingLists.getPendingChanges().isEmpty() ||
                !this.pendingLists.getPendingMoves().isEmpty() ||
                !this.addQueue.getRemoveAnimations().isEmpty() ||
                !this.addQueue.getAddAnimations().isEmpty() ||
                !this.postLayoutQueue.getAdditionBatches().isEmpty();
    }
}
