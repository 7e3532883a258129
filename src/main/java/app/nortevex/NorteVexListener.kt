/*
 * Turns touch input into segment selection for a segmented control with a sliding thumb. A press
 * on the thumb starts a drag: the thumb follows the finger and the nearest segment is highlighted.
 * A press elsewhere on a segment whose l() is true is held as a click until release. Both paths
 * end in selectSegment, which gives the chosen segment the Disabled status, animates the thumb's x
 * and width toward it, and passes the index to onSegmentSelectedListener. The flags dragging,
 * pendingClick and animating, with pointerId and pendingIndex, carry state between events; after a
 * click, down, move and up events are ignored until the thumb's x animation ends.
 */
package app.nortevex

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.callback.NullaryFunction
import app.resources7.DimenRes
import app.segmentstatus.AndesSegmentStatus
import com.quanerex.android.jaltebex.segmentedcontrol.AndesSegmentedControl
import com.quanerex.android.jaltebex.segmentedcontrol.segment.AndesSegment
import com.quanerex.android.jaltebex.segmentedcontrol.utils.ThumbView
import kotlin.math.abs
import kotlin.math.min

class NorteVexListener(
    private val thumbView: ThumbView,
    private val segmentedControl: AndesSegmentedControl,
    segmentList : MutableList<AndesSegment>,
    var onSegmentSelectedListener: AndesSegmentedControl.b_2?
) : View.OnTouchListener {

    /**
     * Every index used here (pendingIndex, selectSegment, the listener argument) is a position in
     * this list.
     */
    var segments : MutableList<AndesSegment> = segmentList
    private var dragging = false
    private var pendingClick = false
    private var animating = false
    /**
     * Holds the index of the segment currently shown with Disabled status, or -1 when there is
     * none; only moveToSegment, deselectPending and selectSegment change it.
     */
    var pendingIndex = -1
        private set
    /**
     * Holds the id of pointer index 0 from the down event that started a drag; move and up events
     * only advance the drag if their pointer 0 has the same id.
     */
    private var pointerId = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when(motionEvent.action) {
            MotionEvent.ACTION_DOWN -> this.onTouchDown(motionEvent)
            MotionEvent.ACTION_MOVE -> this.onTouchMove(motionEvent)
            MotionEvent.ACTION_UP -> this.onTouchUp(motionEvent)
            MotionEvent.ACTION_CANCEL -> this.onTouchCancel()
        }
        // Returning true for every action, including unhandled ones, consumes the gesture so this
        // view keeps receiving the move and up events.
        return true
    }

    // Moves pending segment to correct status
    private fun deselectPending(animate : Boolean, action: NullaryFunction?) {
        // With -1 nothing happens. Otherwise the old segment goes back to Enabled, either through
        // r with the action or by setting status directly, and the reset to -1 keeps it from being
        // restored twice.
        if (pendingIndex > -1) {
            if (animate)
                segments[pendingIndex].r(AndesSegmentStatus.Disabled, AndesSegmentStatus.Enabled, action = action)
            else
                segments[pendingIndex].status = AndesSegmentStatus.Enabled
            pendingIndex = -1
        }
    }

    /**
     * Builds one distance per segment from the thumb's center to the segment's center and returns
     * the index of the smallest. The first and last segments may instead use the thumb's gap to
     * the control's left or right edge, so a thumb pushed against an edge picks the end segment.
     * Example: thumb x=0, width 100 gives a left gap of 0, so segment 0 wins whatever its center.
     */
    private fun nearestSegmentIndex() : Int {
        val distances = mutableListOf<Int>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            segments.forEach { segment ->
                if (!segment.l()) {
                    // High number so it won't win early
                    distances.add(Int.MAX_VALUE)
                } else {
                    // width / 2 is integer division added to a Float x, then truncated; x=10.7,
                    // width 101 gives 60.
                    val centerThumb = (thumbView.x + thumbView.width / 2).toInt()
                    val centerSegment = (segment.x + segment.width / 2).toInt()
                    val leftThumb = (thumbView.x).toInt()
                    val rightSC = segmentedControl.width
                    val rightThumb = (thumbView.x + thumbView.width).toInt()
                    val segmentIndex = segments.indexOf(segment)

                    when (segmentIndex) {
                        0 -> distances.add(
                            min(
                                abs(0 - leftThumb),
                                abs(centerSegment - centerThumb)
                            )
                        )
                        (segments.size - 1) -> distances.add(
                            min(
                                abs(rightSC - rightThumb),
                                abs(centerSegment - centerThumb)
                            )
                        )
                        else -> distances.add(
                            abs(centerSegment - centerThumb)
                        )
                    }
                }
            }
        } else {
            segments.forEach { segment ->
                if (!segment.l()) {
                    // High number so it won't win early
                    distances.add(Int.MAX_VALUE)
                } else {
                    val centerThumb = (thumbView.x + thumbView.width / 2).toInt()
                    val centerSegment = (segment.x + segment.width / 2).toInt()
                    val leftThumb = (thumbView.x).toInt()
                    val rightSC = segmentedControl.width
                    val rightThumb = (thumbView.x + thumbView.width).toInt()

                    when (segments.indexOf(segment)) {
                        0 -> distances.add(
                            min(
                                abs(0 -leftThumb),
                                abs(centerSegment - centerThumb)
                            )
                        )
                        (segments.size - 1) -> distances.add(
                            min(
                                abs(rightSC - rightThumb),
                                abs(centerSegment - centerThumb)
                            )
                        )
                        else -> distances.add(
                            abs(centerSegment - centerThumb)
                        )
                    }
                }
            }
        }

        // indexOf returns the first occurrence, so ties go to the lower index; if l() is false for
        // every segment, all entries are Int.MAX_VALUE and 0 is returned.
        return distances.indexOf(distances.min())
    }

    private fun segmentIndexAt(x: Int, y: Int): Int {
        var index = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            segments.forEach {
                val bounds = segmentBounds(segments.indexOf(it))
                val xStart = bounds.left
                if (x in xStart..bounds.right && y in bounds.top..bounds.bottom)
                    index = segments.indexOf(it)
            }
        } else {
            segments.forEach {
                val bounds = segmentBounds(segments.indexOf(it))
                val xStart = bounds.left
                if (x in xStart..bounds.right && y in  bounds.top..bounds.bottom)
                    index = segments.indexOf(it)
            }
        }
        return index
    }

    //calculates the bounds rectangle of a segment
    private fun segmentBounds(index: Int): android.graphics.Rect {
        val segment = segments[index]
        val t = segmentedControl.context.resources.getDimensionPixelSize(DimenRes.segmentPadding)
        val b = segmentedControl.context.resources.getDimensionPixelSize(DimenRes.segmentedControlHeight) - segmentedControl.context.resources.getDimensionPixelSize(DimenRes.segmentPadding)
        val l = segment.x.toInt() + segmentedControl.context.resources.getDimensionPixelSize(DimenRes.segmentPadding)
        val r = (segment.x + segment.width).toInt() + segmentedControl.context.resources.getDimensionPixelSize(DimenRes.segmentPadding)
        return android.graphics.Rect(l, t, r, b)
    }

    // Calculate if the point is on the view, with the view's start shifted left by the padding
    private fun isPointInView(point: android.graphics.Point, view: View): Boolean {
        // getLocationOnScreen gives screen coordinates, which match the rawX/rawY used by the
        // callers. The end is computed from the shifted start, so the whole range moves left.
        // Example: view at screen x 200, width 100, padding 8 gives 192..292, both ends inclusive.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewXStart = location[0]
        val viewXStartWithPading = viewXStart - view.context.resources.getDimensionPixelSize(DimenRes.segmentPadding)
        val viewXEnd = viewXStartWithPading + view.width
        val viewYStart = location[1]
        val viewYEnd = viewYStart + view.height

        return (point.x in viewXStartWithPading..viewXEnd) &&
                (point.y  in viewYStart..viewYEnd)
    }

    /**
     * Scans every segment, and the last one that contains the point and has l() true wins. With no
     * match the result is (false, -2), and -2 makes selectSegment return without changes.
     */
    private fun findSegmentUnder(event: MotionEvent): Pair<Boolean, Int> {
        var index = -2
        val point = android.graphics.Point(event.rawX.toInt(), event.rawY.toInt())
        var touchOnSegment = false
        segments.forEachIndexed { segmentIndex, segment ->
            if (isPointInView(point, segment) && segment.l()) {
                touchOnSegment = true
                index = segmentIndex
            }
        }
        if (touchOnSegment) {
            return Pair(true, index)
        } else {
            return Pair(false, index)
        }
    }

    // Calculate if the touch is on the thumb, then return true
    private fun isEventOnThumb(ev: MotionEvent): Boolean {
        // Raw coordinates are needed because the thumb's own screen position is compared, not the
        // position inside the listener's view.
        val point = android.graphics.Point(ev.rawX.toInt(), ev.rawY.toInt())
        return isPointInView(point, thumbView)
    }

    /**
     * Selects the segment on the given index
     *
     * @param index the index of the segment to select, starting in zero
     * @param animate indicates whether the change of state should be animated
     * @param triggerClickEvents indicates if the selection listener should be notified
     * @param isClick indicates the selection comes from a click; touches are ignored until the thumb animation ends
     */
    fun selectSegment(index: Int, animate: Boolean = false, triggerClickEvents: Boolean = true, isClick : Boolean = false) {
        // Only clicks get an end action; it clears animating once the thumb's x animation ends and
        // is also handed to the segment status animations.
        val actionBlock: NullaryFunction? = if (isClick) NullaryFunction { unlockAfterAnimation() }  else null
        val finalPendingIndex: Int
        when {
            // This case sets pendingIndex to 0 without touching any status or the thumb, and does
            // not notify the listener.
            index  == -3 -> { pendingIndex = 0 ; return }
            segments.isEmpty() -> return
            index == -1 -> return
            index == -2 -> return
            // Any other out-of-range index falls back to 0; index 7 with three segments selects
            // segment 0.
            index in segments.indices -> finalPendingIndex = index
            else -> finalPendingIndex = 0
        }
        // Set before the animations start so that touches arriving mid-animation are dropped;
        // drags and programmatic calls leave it false.
        animating = isClick
        moveToSegment(finalPendingIndex, animate, actionBlock)
        animateThumbTo(finalPendingIndex, actionBlock)
        // The listener fires even when the index equals the segment already selected.
        if (triggerClickEvents) onSegmentSelectedListener?.a(finalPendingIndex)
    }

    private fun unlockAfterAnimation() {
        animating = false
    }

    private fun onTouchCancel() {
        // A drag cut short snaps to the nearest segment without a status animation and still
        // notifies the listener; any pending click is dropped.
        if (dragging) {
            dragging = false
            selectSegment(nearestSegmentIndex(), animate = false, triggerClickEvents = true)
        }
        pendingClick = false
    }

    private fun onTouchDown(event: MotionEvent) {
        if (animating) {
            return
        } else if (!dragging && isEventOnThumb(event)) {
            // The pointer id is recorded so that later events from another pointer do not move the
            // thumb.
            pointerId = event.getPointerId(0)
            // drag the thumb
            dragThumbTo(event)
            dragging = true
            Log.d("drag", "drag start")
        } else if (!dragging && !isEventOnThumb(event) && this.findSegmentUnder(event).first){
            // A press off the thumb on a qualifying segment only arms the click; selection waits
            // for the up event.
            pendingClick = true
        }
    }

    private fun onTouchMove(event: MotionEvent) {
        if (animating) {
            return
        } else if (dragging && event.getPointerId(0) == pointerId) {
            // drag the thumb
            dragThumbTo(event)
            // During a drag only the highlighted status changes; the listener is not called until
            // release.
            val segmentAtPosition = nearestSegmentIndex()
            Log.d("drag", "hover on segment $segmentAtPosition")
            moveToSegment(segmentAtPosition, false)
        }
    }

    private fun onTouchUp(event: MotionEvent) {
        if (animating) {
            return
        } else if (dragging && event.getPointerId(0) == pointerId) {
            // drag the thumb
            dragThumbTo(event)
            dragging = false
            Log.d("drag", "drag end")
            // The drop target comes from the thumb position after the last dragThumbTo, not from
            // the raw finger position.
            val finalSpan = nearestSegmentIndex()
            Log.d("drag", "drop on segment $finalSpan")

            // call select segment and make sure the animation will animate the thumb
            selectSegment(finalSpan, animate = false, triggerClickEvents = true)
        } else if (pendingClick) {
            // The segment is looked up again at the release point; if the finger has left every
            // qualifying segment, -2 makes the selection a no-op.
            val segmentIndex = findSegmentUnder(event).second
            selectSegment(segmentIndex, animate = true, triggerClickEvents = true, isClick = true)
            pendingClick = false
        }
    }

    // Animates the move from a segment to another without animating the thumb
    private fun moveToSegment(index: Int, animate: Boolean = false, action: NullaryFunction? = null) {
        if (index > -1) {
            // The previous segment is restored first, so at most the pending one holds Disabled.
            deselectPending(animate, action)
            pendingIndex = index
            if (animate) {
                // The status change takes 150 ms, half the thumb animation's 300 ms.
                segments[index].r(
                    AndesSegmentStatus.Enabled,
                    AndesSegmentStatus.Disabled, 150, // milliseconds
                    action
                )
            } else {
                segments[index].status = AndesSegmentStatus.Disabled
            }
        }
    }

    // Animates the thumb position and width to the target segment
    private fun animateThumbTo(targetSegment: Int, action: NullaryFunction?) {
        if (targetSegment > -1) {
            val targetX = segments[targetSegment].x

            // The x and width animators run in parallel from the thumb's current values, so after
            // a drag the thumb glides from where it was released. Only the x animator carries the
            // end action, so unlocking follows its timing.
            ValueAnimator.ofFloat(thumbView.x, targetX).apply {
                duration = 300
                addUpdateListener(::updateThumbX)
                addListener(EndActionListener(action))
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
            ValueAnimator.ofInt(thumbView.width, segments[targetSegment].width).apply {
                duration = 300
                addUpdateListener(::updateThumbWidth)
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    private fun updateThumbWidth(animation: ValueAnimator) {
        val thumbWidth = animation.animatedValue as Int
        thumbView.layoutParams.let { lp ->
            lp.width = thumbWidth
            // Assigning layoutParams back requests a new layout so the width change is applied.
            thumbView.layoutParams = lp
        }
    }
    private fun updateThumbX(animation: ValueAnimator) {
        val targetX = animation.animatedValue as Float
        thumbView.x = targetX
    }

    private fun dragThumbTo(event: MotionEvent) {
        // event.x is relative to the view this listener is attached to; subtracting half the width
        // centres the thumb under the finger. Example: thumb width 100, container 300: x=40 gives
        // -10 and is rejected, x=200 gives 150 and 250 < 300 is accepted.
        val eventX = event.x - thumbView.width/2
        // A move that would cross either edge is ignored, leaving the thumb at its last valid
        // position.
        if ((eventX > 0) && (eventX + thumbView.width < segmentedControl.segmentContainer.width)){
            thumbView.x = eventX
        }
    }

    class EndActionListener(private val action: NullaryFunction?) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Android also calls onAnimationEnd after a cancel, so the action runs in both cases.
            action?.invoke()
        }
        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object
}
