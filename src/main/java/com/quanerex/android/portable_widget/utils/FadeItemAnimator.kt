/*
 * Fades RecyclerView items: additions fade in from alpha 0, removals fade out, and changes
 * cross-fade the old holder out while the new holder slides from the old position and fades in.
 * Moves are not animated. The animate* overrides only queue holders into the pending lists.
 * runPendingAnimations then starts removals at once, delays changes by the remove duration, and
 * delays additions until removals plus the longer of move and change duration. Running holders sit
 * in the three animation lists until their end listeners remove them, and completion is reported
 * only when isRunning finds every list empty.
 */
package com.quanerex.android.portable_widget.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class FadeItemAnimator : SimpleItemAnimator() {
    /**
     * Holders queued by animateRemove, animateAdd and animateChange. Only runPendingAnimations,
     * endAnimation or endAnimations drain these lists.
     */
    private val pendingRemovals: ArrayList<RecyclerView.ViewHolder> = arrayListOf()
    private val pendingAdditions: ArrayList<RecyclerView.ViewHolder> = arrayListOf()
    private val pendingChanges: ArrayList<ChangeInfo> = arrayListOf()
    /**
     * Batches copied out of the pending lists whose start is delayed. runPendingChanges and
     * runPendingAdditions remove a batch when it starts, and endAnimation can still finish holders
     * inside a batch before then.
     */
    private var additionsList: ArrayList<ArrayList<RecyclerView.ViewHolder>> = arrayListOf()
    private var changesList: ArrayList<ArrayList<ChangeInfo>> = arrayListOf()
    /**
     * Holders whose view animation is currently running. Each end listener removes its holder, and
     * isRunning treats any entry as still busy.
     */
    var addAnimations: ArrayList<RecyclerView.ViewHolder> = arrayListOf()
        private set
    var removeAnimations: ArrayList<RecyclerView.ViewHolder> = arrayListOf()
        private set
    /**
     * Holds both the old and the new holder of each running change, so one ChangeInfo can add two
     * entries.
     */
    var changeAnimations: ArrayList<RecyclerView.ViewHolder?> = arrayListOf()
        private set

    /**
     * Fades the item from the alpha 0 set in animateAdd up to 1 over the add duration. The holder
     * stays in addAnimations until onAnimationEnd runs.
     */
    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        addAnimations.add(holder)
        animation.alpha(1F)
            .setDuration(getAddDuration())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }

                // A cancelled fade still leaves the item fully visible. Animator calls
                // onAnimationEnd after a cancel, and that callback does the bookkeeping.
                override fun onAnimationCancel(animator: Animator) {
                    view.alpha = 1F
                }

                override fun onAnimationEnd(animator: Animator) {
                    // view.animate() returns the same animator for a view each time, so clearing
                    // the listener keeps this callback from firing for later animations on that
                    // view.
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    addAnimations.remove(holder)
                    dispatchFinishedIfIdle()
                }
            }).start()
    }

    /**
     * Fades the item out to 0 over the remove duration, then finishes the removal.
     */
    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        removeAnimations.add(holder)
        animation.setDuration(getRemoveDuration())
            .alpha(0F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // Alpha goes back to 1 before dispatching, so a recycled view is visible when
                    // it is reused.
                    view.alpha = 1F
                    dispatchRemoveFinished(holder)
                    removeAnimations.remove(holder)
                    dispatchFinishedIfIdle()
                }
            }).start()
    }

    /**
     * Cancelling fires onAnimationEnd, which removes the holder from the list being walked.
     * Iterating from last to first keeps the remaining indices valid.
     */
    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i]!!.itemView.animate().cancel()
        }
    }

    /**
     * Ends the side of each ChangeInfo that involves item. An entry is dropped only once both its
     * old and new holder have been cleared, and walking backwards keeps indices valid across
     * removals.
     */
    private fun endChangeAnimations(infoList: MutableList<ChangeInfo>, item: RecyclerView.ViewHolder) {
        for (i in infoList.indices.reversed()) {
            val changeInfo = infoList[i]
            if (endChangeAnimation(changeInfo, item) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                infoList.remove(changeInfo)
            }
        }
    }

    /**
     * Caches the default ValueAnimator interpolator once in the companion, then ends anything
     * already in progress for the holder, so the next animation starts from a settled view.
     */
    private fun prepareAnimation(holder: RecyclerView.ViewHolder) {
        if (defaultInterpolator == null) defaultInterpolator = ValueAnimator().interpolator

        holder.itemView.animate().start()
        endAnimation(holder)
    }

    /**
     * Only queues the holder. Returning true tells RecyclerView that it must call
     * runPendingAnimations to start the animation.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        prepareAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    /**
     * The old holder moves by the layout delta while fading out. For example, fromX 0 and toX 120
     * give translationX 120. The new holder, which animateChange offset back to the old spot,
     * slides to translation 0 while fading in. Both end listeners reset alpha and translation so
     * that recycled views are clean.
     */
    fun animateChangeImpl(changeInfo: ChangeInfo) {
        val oldHolder: RecyclerView.ViewHolder? = changeInfo.oldHolder
        if (oldHolder != null) {
            val itemView = oldHolder.itemView
            val animation = itemView.animate()
                .setDuration(getChangeDuration())
            changeAnimations.add(oldHolder)
            animation.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            animation.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            animation.alpha(0F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(changeInfo.oldHolder, true)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animation.setListener(null)
                        itemView.alpha = 1F
                        itemView.translationX = 0F
                        itemView.translationY = 0F
                        dispatchChangeFinished(changeInfo.oldHolder, true)
                        changeAnimations.remove(changeInfo.oldHolder)
                        dispatchFinishedIfIdle()
                    }
                }).start()
        }
        val newHolder: RecyclerView.ViewHolder? = changeInfo.newHolder
        if (newHolder != null) {
            val itemView = newHolder.itemView
            val animation = itemView.animate()
            changeAnimations.add(newHolder)
            animation.translationX(0F).translationY(0F).setDuration(getChangeDuration()).alpha(1F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(changeInfo.newHolder, false)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animation.setListener(null)
                        itemView.alpha = 1F
                        itemView.translationX = 0F
                        itemView.translationY = 0F
                        dispatchChangeFinished(changeInfo.newHolder, false)
                        changeAnimations.remove(changeInfo.newHolder)
                        dispatchFinishedIfIdle()
                    }
                }).start()
        }
    }

    /**
     * Called after every finished or cancelled piece of work. dispatchAnimationsFinished runs only
     * when no queue, batch or running list holds anything.
     */
    fun dispatchFinishedIfIdle() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Finishes both sides of a change without animating. Each endChangeAnimation call clears its
     * holder field, so both fields are null afterwards.
     */
    fun endPendingChange(changeInfo: ChangeInfo) {
        val oldHolder: RecyclerView.ViewHolder? = changeInfo.oldHolder
        if (oldHolder != null) {
            endChangeAnimation(changeInfo, oldHolder)
        }
        val newHolder: RecyclerView.ViewHolder? = changeInfo.newHolder
        if (newHolder != null) {
            endChangeAnimation(changeInfo, newHolder)
        }
    }

    /**
     * Returns false when item belongs to neither side. Otherwise it clears that side from
     * changeInfo, snaps the view to alpha 1 and zero translation, and dispatches the finish with
     * isOldHolder true for the old side.
     */
    fun endChangeAnimation(changeInfo: ChangeInfo, item: RecyclerView.ViewHolder): Boolean {
        // The new holder is checked first, so a holder found on both sides clears only the new
        // side.
        val isOldHolder = if (changeInfo.newHolder === item) {
            changeInfo.newHolder = null
            false
        } else if (changeInfo.oldHolder !== item) return false
        else {
            changeInfo.oldHolder = null
            true
        }
        item.itemView.alpha = 1F
        item.itemView.translationX = 0F
        item.itemView.translationY = 0F
        dispatchChangeFinished(item, isOldHolder)
        return true
    }

    /**
     * A non-empty payload list makes RecyclerView rebind the same holder in place. animateChange
     * then receives that holder twice and falls through to animateMove.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    /**
     * Stops all work for one holder. Cancelling its view animation fires its end listener. The
     * holder is then finished wherever it is still queued, in the pending lists or in a delayed
     * batch, with alpha restored to 1 and the matching finish dispatched.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val itemView = item.itemView
        itemView.animate().cancel()
        endChangeAnimations(pendingChanges, item)
        if (pendingRemovals.remove(item)) {
            itemView.alpha = 1F
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            itemView.alpha = 1F
            dispatchAddFinished(item)
        }
        // Batches that this holder leaves empty are dropped, so isRunning can become false.
        for (i in changesList.indices.reversed()) {
            val changes = changesList[i]
            endChangeAnimations(changes, item)
            if (changes.isEmpty()) {
                changesList.removeAt(i)
            }
        }
        for (i in additionsList.indices.reversed()) {
            val additions = additionsList[i]
            if (additions.remove(item)) {
                itemView.alpha = 1F
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    additionsList.removeAt(i)
                }
            }
        }
        // With debugMode on, a holder still listed as running after the cancel above causes a
        // throw. Otherwise it is simply removed.
        if (removeAnimations.remove(item) && debugMode) throw IllegalStateException("after animation is cancelled, item should not be in mRemoveAnimations list")
        if (addAnimations.remove(item) && debugMode) throw IllegalStateException("after animation is cancelled, item should not be in mAddAnimations list")
        if (changeAnimations.remove(item) && debugMode) throw IllegalStateException("after animation is cancelled, item should not be in mChangeAnimations list")

        dispatchFinishedIfIdle()
    }

    /**
     * Finishes every queued and running animation at once. Pending items are dispatched as
     * finished directly, delayed batches are drained, and running animations are cancelled so
     * their listeners clean up. Completion is dispatched at the end.
     */
    override fun endAnimations() {
        // Pending removals never had their alpha changed, so they are only dispatched. Pending
        // additions were set to alpha 0 by animateAdd and are restored to 1.
        for (i in pendingRemovals.indices.reversed()) {
            val viewHolder = pendingRemovals[i]
            dispatchRemoveFinished(viewHolder)
            this.pendingRemovals.removeAt(i)
        }

        for (i in pendingAdditions.indices.reversed()) {
            val holder = pendingAdditions[i]
            holder.itemView.alpha = 1F
            dispatchAddFinished(holder)
            pendingAdditions.removeAt(i)
        }

        for (i in pendingChanges.indices.reversed()) {
            val changeInfo = pendingChanges[i]
            endPendingChange(changeInfo)
        }

        pendingChanges.clear()
        // Returns early, without calling dispatchAnimationsFinished, when clearing the pending
        // lists leaves nothing running.
        if (!isRunning) return
        for (i in additionsList.indices.reversed()) {
            val additions = additionsList[i]
            for (index in additions.indices.reversed()) {
                val holder = additions[index]
                val itemH = holder.itemView
                val itemView = itemH
                itemView.alpha = 1F
                dispatchAddFinished(holder)
                additions.removeAt(index)
                if (additions.isEmpty()) {
                    additionsList.remove(additions)
                }
            }
        }

        for (i in changesList.indices.reversed()) {
            val changes = changesList[i]
            for (j in changes.indices.reversed()) {
                endPendingChange(changes[j])
                if (changes.isEmpty()) {
                    changesList.remove(changes)
                }
            }
        }

        // Cancelling fires each end listener, which dispatches the finish and removes the holder
        // from its list.
        cancelAll(removeAnimations)
        cancelAll(addAnimations)
        cancelAll(changeAnimations)
        dispatchAnimationsFinished()
    }

    /**
     * True while any holder is queued, waiting in a batch or animating.
     */
    override fun isRunning(): Boolean = pendingAdditions.isNotEmpty()
            || pendingChanges.isNotEmpty()
            || pendingRemovals.isNotEmpty()
            || removeAnimations.isNotEmpty()
            || addAnimations.isNotEmpty()
            || changeAnimations.isNotEmpty()
            || additionsList.isNotEmpty()
            || changesList.isNotEmpty()

    /**
     * Removals start immediately. Changes wait getRemoveDuration when removals exist, and
     * otherwise start inside this call.
     */
    override fun runPendingAnimations() {
        val noPendingRemovals = pendingRemovals.isEmpty()
        val noPendingChanges = pendingChanges.isEmpty()
        val noPendingAdditions = pendingAdditions.isEmpty()

        if (noPendingRemovals && noPendingAdditions && noPendingChanges) return

        for (holder in pendingRemovals) {
            animateRemoveImpl(holder)
        }
        pendingRemovals.clear()

        if (!noPendingChanges) {
            // Copying the queue into its own batch lets pendingChanges accept new requests while
            // this batch waits. The batch stays in changesList so endAnimation can still find it.
            val changes: ArrayList<ChangeInfo> = ArrayList(pendingChanges)
            changesList.add(changes)
            pendingChanges.clear()
            val animateChangesRunnable = Runnable { runPendingChanges(changes, this) }
            if (!noPendingRemovals) {
                // The delayed start is posted on the old item view of the first change, so it runs
                // after the remove fade.
                val firstChangeItemView = changes[0].oldHolder!!.itemView
                ViewCompat.postOnAnimationDelayed(
                    firstChangeItemView,
                    animateChangesRunnable,
                    getRemoveDuration()
                )
            } else {
                animateChangesRunnable.run()
            }
        }

        if (!noPendingAdditions) {
            val additions: ArrayList<RecyclerView.ViewHolder> = ArrayList(pendingAdditions)
            additionsList.add(additions)
            pendingAdditions.clear()

            val animateAdditionsRunnable = Runnable { runPendingAdditions(additions, this) }
            if (noPendingRemovals && noPendingChanges) {
                animateAdditionsRunnable.run()
            } else {
                // With remove 120, change 250 and move 250, the additions wait 120 + max(250, 250)
                // = 370 ms. With only changes pending, they wait 0 + max(move, change).
                val removeDuration = if (!noPendingRemovals) getRemoveDuration() else 0L
                val changeDuration = if (!noPendingChanges) getChangeDuration() else 0L
                val totalDelay = removeDuration + getMoveDuration().coerceAtLeast(changeDuration)
                val itemView = additions[0].itemView
                ViewCompat.postOnAnimationDelayed(
                    itemView,
                    animateAdditionsRunnable,
                    totalDelay
                )
            }
        }
    }

    /**
     * Alpha is set to 0 right away, so the new item stays hidden until its fade-in runs.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        prepareAnimation(holder)
        holder.itemView.alpha = 0F
        pendingAdditions.add(holder)
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // A holder reused in place goes to animateMove, which declines, so no change animation
        // runs for it.
        if (oldHolder === newHolder) return animateMove(oldHolder, fromX, fromY, toX, toY)

        // prepareAnimation can end a running animation and reset the view. The old holder's
        // current translation and alpha are saved first and restored afterwards, so the change
        // continues from where the view is drawn.
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha: Float = oldHolder.itemView.alpha

        prepareAnimation(oldHolder)

        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha

        prepareAnimation(newHolder)

        // The new holder starts at the old position and slides into place
        newHolder.itemView.translationX = (-((toX - fromX - prevTranslationX).toInt())).toFloat()
        // Example: fromY 0, toY 200 and an old translationY of 50 give -(200 - 0 - 50) = -150, so
        // the new view is drawn at 50, where the old one was. The toInt call drops any fractional
        // pixels.
        newHolder.itemView.translationY = (-((toY - fromY - prevTranslationY).toInt())).toFloat()

        newHolder.itemView.alpha = 0F

        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))

        return true
    }

    /**
     * Moves are not animated. Returning false tells RecyclerView that no runPendingAnimations call
     * is needed for this holder.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        return false
    }

    /**
     * Pairs the outgoing and incoming holder of one change with their layout positions. Each
     * holder is set to null once its side finishes, and the entry is dropped when both are null.
     */
    class ChangeInfo {
        var oldHolder: RecyclerView.ViewHolder?
        var newHolder: RecyclerView.ViewHolder?
        var fromX: Int = 0
            private set
        var fromY: Int = 0
            private set
        var toX: Int = 0
            private set
        var toY: Int = 0
            private set

        /**
         * This form leaves all four coordinates at 0.
         */
        constructor(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?) {
            this.oldHolder = oldHolder
            this.newHolder = newHolder
        }

        constructor(
            oldHolder: RecyclerView.ViewHolder,
            newHolder: RecyclerView.ViewHolder,
            fromX: Int,
            fromY: Int,
            toX: Int,
            toY: Int
        ) : this(oldHolder, newHolder) {
            this.fromX = fromX
            this.fromY = fromY
            this.toX = toX
            this.toY = toY
        }

        override fun toString(): String =
            "ChangeInfo{oldHolder=$oldHolder, newHolder=$newHolder, fromX=$fromX, fromY=$fromY, toX=$toX, toY=$toY}"
    }

    companion object {
        /**
         * Shared by every instance. When true, endAnimation throws if a cancelled holder is still
         * listed as running.
         */
        var debugMode: Boolean = false
        var defaultInterpolator: TimeInterpolator? = null

        /**
         * Starts every change in the batch, then empties it and removes it from changesList,
         * because each holder is now tracked in changeAnimations.
         */
        private fun runPendingChanges(changes: ArrayList<ChangeInfo>, fadeItemAnimator: FadeItemAnimator) {
            for (changeInfo in changes) {
                fadeItemAnimator.animateChangeImpl(changeInfo)
            }

            changes.clear()
            fadeItemAnimator.changesList.remove(changes)
        }

        /**
         * Starts every fade-in in the batch, then empties it and removes it from additionsList,
         * because the holders are now tracked in addAnimations.
         */
        private fun runPendingAdditions(additions: ArrayList<RecyclerView.ViewHolder>, fadeItemAnimator: FadeItemAnimator) {
            for (holder in additions) {
                fadeItemAnimator.animateAddImpl(holder)
            }

            additions.clear()
            fadeItemAnimator.additionsList.remove(additions)
        }
    }
}
