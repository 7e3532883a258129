/*
 * Starts the animations recorded in PendingAnimations in the fixed order removals, moves, changes,
 * additions. computeAnimationFlags first records which groups are non-empty in four fields that
 * every later step reads, so it must run before them. For moves, changes and additions, the
 * pending list is copied into a batch, the batch goes into the PostLayoutQueue, and the pending
 * list is cleared. A runnable then animates the batch, either at once or after a delay that lets
 * earlier groups finish.
 */
package app.recycler.animation;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AnimationDispatcher {

    /**
     * Set only by computeAnimationFlags. They describe the lists as they were before any step
     * cleared them.
     */
    public boolean hasAdditions;
    public  boolean hasChanges;
    public  boolean hasMoves;
    public boolean hasRemovals;

    /**
     * Returns true when all four pending lists are empty, meaning there is nothing to run.
     */
    public final boolean computeAnimationFlags(PendingAnimations pendingAnimations) {
        this.hasRemovals = !pendingAnimations.getPendingLists().isRemoveEmpty();
        this.hasMoves = !pendingAnimations.getPendingLists().isMoveEmpty();
        this.hasChanges = !pendingAnimations.getPendingLists().isChangeEmpty();
        this.hasAdditions = !pendingAnimations.getPendingLists().isAddEmpty();
        return !this.hasRemovals && !this.hasMoves && !this.hasAdditions && !this.hasChanges;
    }

    public void dispatchPendingAnimations(BaseItemAnimator animator, PendingAnimations pendingAnimations) {

        if (computeAnimationFlags(pendingAnimations)) {
            return;
        }
        // This step always runs when any group is pending; it clears only the pending removals, and
        // each later step copies and then clears its own list.
        dispatchRemoveAnimations(animator, pendingAnimations);
        dispatchMoveAnimations(animator, pendingAnimations);
        dispatchChangeAnimations(animator, pendingAnimations);
        dispatchAddAnimations(animator, pendingAnimations);
    }

    /**
     * Has no flag check, unlike the other steps. It hands the pending lists to PendingLists.run
     * and only then clears the pending removals.
     */
    public final void dispatchRemoveAnimations(final BaseItemAnimator animator, final PendingAnimations pendingAnimations) {
        pendingAnimations.runPendingLists(animator);
        pendingAnimations.getPendingLists().getPendingRemovals().clear();
    }

    public final void dispatchMoveAnimations(final BaseItemAnimator animator, final PendingAnimations pendingAnimations) {
        if (!this.hasMoves) {
            return;
        }
        // Copying lets the pending list be cleared at once while the batch keeps the holders for
        // the deferred runnable.
        final ArrayList<MoveInfo> moves = new ArrayList(pendingAnimations.getPendingLists().getPendingMoves());
        pendingAnimations.getPostLayoutQueue().getMoveBatches().add(moves);
        pendingAnimations.getPendingLists().getPendingMoves().clear();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Animates only if the batch can still be taken out of the move batches; otherwise
                // the runnable returns without animating.
                if (!pendingAnimations.getPostLayoutQueue().getMoveBatches().remove(moves)) {
                    return;
                }
                for (final MoveInfo moveInfo : moves) {
                    moveInfo.animateMove(animator, pendingAnimations);
                }
                moves.clear();
            }
        };
        if (this.hasRemovals) {
            // Moves wait for removals. With a remove duration of 120 ms, they start 120 ms later,
            // posted on the first move's view. That entry exists because hasMoves was true when
            // the list was copied.
            ViewCompat.postOnAnimationDelayed(moves.get(0).getHolder().itemView, runnable, animator.getRemoveDuration());
            return;
        }
        runnable.run();
    }

    public final void dispatchChangeAnimations(final BaseItemAnimator animator, final PendingAnimations pendingAnimations) {
        if (!this.hasChanges) {
            return;
        }
        final ArrayList<ChangeInfo> changes = new ArrayList( pendingAnimations.getPendingLists().getPendingChanges());
        pendingAnimations.getPostLayoutQueue().getChangeBatches().add(changes);
        pendingAnimations.getPendingLists().getPendingChanges().clear();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!pendingAnimations.getPostLayoutQueue().getChangeBatches().remove(changes)) {
                    return;
                }
                for (final ChangeInfo changeInfo : changes) {
                    changeInfo.animateChange(animator, pendingAnimations);
                }
                changes.clear();
            }
        };
        // Uses the same delay rule as moves: changes wait the remove duration, posted on the first
        // change's old holder view.
        if (this.hasRemovals) {
            final long m = animator.getRemoveDuration();
            final RecyclerView.ViewHolder oldHolder = changes.get(0).getOldHolder();

            ViewCompat.postOnAnimationDelayed(oldHolder.itemView, runnable, m);
            return;
        }
        runnable.run();
    }

    public final void dispatchAddAnimations(final BaseItemAnimator animator, final PendingAnimations pendingAnimations) {
        if (!this.hasAdditions) {
            return;
        }
        final ArrayList<RecyclerView.ViewHolder> holders = new ArrayList( pendingAnimations.getPendingLists().getPendingAdditions());
        pendingAnimations.getPostLayoutQueue().getAdditionBatches().add(holders);
        pendingAnimations.getPendingLists().getPendingAdditions().clear();
        // The runnable only calls dispatchAddStarting for each holder; its timing comes from
        // runAfterAnimations.
        runAfterAnimations(animator, holders, new Runnable() {
            @Override
            public void run() {
                if (!pendingAnimations.getPostLayoutQueue().getAdditionBatches().remove(holders)) {
                    return;
                }
                for (RecyclerView.ViewHolder holder : holders) {
                    animator.dispatchAddStarting(holder);
                }
                holders.clear();
            }
        });
    }

    /**
     * Additions wait for the longer of the move and change durations, plus the remove duration,
     * counting only groups that are pending. For example, moves at 250 ms, changes at 300 ms and
     * removals at 120 ms give max(250, 300) + 120 = 420 ms, while changes alone at 300 ms give 300
     * ms. With none of the three pending, the runnable runs immediately on the calling thread.
     */
    public final void runAfterAnimations(final BaseItemAnimator animator, final ArrayList<RecyclerView.ViewHolder> list, final Runnable runnable) {
        boolean removals = this.hasRemovals;
        if (removals || this.hasMoves || this.hasChanges) {
            final long maxOf = Long.max(this.hasMoves ? animator.getMoveDuration() : 0L, this.hasChanges ? animator.getChangeDuration() : 0L) + (removals ? animator.getRemoveDuration() : 0L);
            ViewCompat.postOnAnimationDelayed(list.get(0).itemView, runnable, maxOf);
            return;
        }
        runnable.run();
    }
}
