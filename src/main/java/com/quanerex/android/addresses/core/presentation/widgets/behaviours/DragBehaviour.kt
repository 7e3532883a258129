/*
 * Drags a principal view up and down by touch and moves a set of secondary views by the same
 * translationY. When the finger lifts, it animates all of them to a resting position. The touch
 * listener installed by setPrincipalView feeds processMotionEvent. ACTION_DOWN records the start
 * translation and raw Y, ACTION_MOVE applies the offset through adjustTranslationY, and ACTION_UP
 * asks obtainFinalTranslationY for the end value based on the last movement direction. Both
 * setters must run before any touch or translateTo call, since their lateinit fields are read
 * unchecked. Views are held weakly, so a collected view is skipped.
 */
package com.quanerex.android.addresses.core.presentation.widgets.behaviours

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class DragBehaviour(
    private val adjustTranslationY: (Float) -> Float,
    private val obtainFinalTranslationY: (Boolean) -> Float
) {

    /********************************************************
     * Properties
     ********************************************************/

    var onDragStart: (() -> Unit)? = null
    /**
     * Receives the same direction flag that was passed to obtainFinalTranslationY.
     */
    var onDragEnd: ((Boolean) -> Unit)? = null

    private var initialTranslationY : Float = 0F
    private var startRawY : Float = 0F
    private lateinit var principalView: WeakReference<View>
    private lateinit var secondaryViews: List<WeakReference<View>>

    var enabled = true

    // Last two raw Y positions of the touch, used to tell the drag direction
    private var touchYHistory : Pair<Float, Float> = 0F to 0F

    /********************************************************
     * Behaviour
     ********************************************************/

    private fun animateTranslationY(view: WeakReference<View>, value: Float) =
        view.get()?.animate()?.translationY(value)?.start()

    private fun animateAllViews(value: Float) {
        animateTranslationY(principalView, value)
        secondaryViews.forEach { animateTranslationY(it, value) }
    }

    fun setPrincipalView(principalView: View) {
        this.principalView = WeakReference(principalView)
        principalView.setOnTouchListener { v, event ->
            onTouch(v, event)
        }
    }

    fun setSecondaryViews(vararg views: View) {
        secondaryViews = views.map {
            WeakReference(it)
        }
    }

    /**
     * Down means the newest raw Y is larger than the previous one; equal values, as in a tap
     * without movement, count as not down.
     */
    private fun isMovingDown() = touchYHistory.first < touchYHistory.second

    private fun processMotionEvent(event: MotionEvent) : Boolean {
        // While disabled, the event is not consumed and no state changes.
        if (enabled == false) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialTranslationY = principalView.get()?.translationY ?: 0F
                startRawY = event.rawY
                // Both history slots are seeded with the same Y so a release without ACTION_MOVE
                // reads as not down.
                touchYHistory = event.rawY to event.rawY
                onDragStart?.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                touchYHistory = (touchYHistory.second to event.rawY)
                // Example: translation 40 at ACTION_DOWN with raw Y 300, finger now at 350, gives
                // 90 before adjustTranslationY maps it.
                val y = adjustTranslationY.invoke(initialTranslationY + event.rawY - startRawY)
                principalView.get()?.translationY = y
                for (it in secondaryViews) {
                    it.get()?.translationY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                val isDown = isMovingDown()
                val value = obtainFinalTranslationY.invoke(isDown)
                animateAllViews(value)
                onDragEnd?.invoke(isDown)
            }
            else -> return false
        }
        return true
    }

    /********************************************************
     * Events
     ********************************************************/

    private fun onTouch(v: View, event: MotionEvent) : Boolean {
        // The click is performed on every ACTION_UP, even when enabled is false, before the drag
        // logic runs.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            principalView.get()?.performClick()
        }
        return processMotionEvent(event)
    }

    /********************************************************
     * Public methods
     ********************************************************/

    fun translateTo(value: Float) {
        animateAllViews(value)
    }
}
