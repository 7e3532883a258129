/*
 * Moves an overlay view by rewriting its window layout params as a finger drags, and turns a touch
 * that barely moves into a click. On press it records the params' starting position and the raw
 * finger position. Each move sets the params to the start position plus the finger offset and
 * pushes them to the window manager. On release, a small total offset counts as a tap.
 */
package com.quanerex.android.request_watcher.core.presentation.view.widget

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

/**
 * Handles dragging of the floating widget view.
 * Allows moving the widget on screen using touch events.
 */
internal class DragTouchHandler(
    private val view: View,
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager
) {
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var startParamX = 0
    private var startParamY = 0

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        var handled = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startParamX = layoutParams.x
                startParamY = layoutParams.y
                touchDownX = event.rawX
                touchDownY = event.rawY
                handled = true
            }

            MotionEvent.ACTION_MOVE -> {
                val xDiff = (event.rawX - touchDownX).toInt()
                val yDiff = (event.rawY - touchDownY).toInt()
                val params = layoutParams.apply {
                    // X is subtracted because the widget's params use END gravity, so x counts
                    // from the right edge. For example, a start x of 100 and a 30 px drag to the
                    // right give x 70.
                    x = startParamX - xDiff
                    y = startParamY + yDiff
                }
                windowManager.updateViewLayout(view, params)
                handled = true
            }

            MotionEvent.ACTION_UP -> {
                val xDiff = abs(event.rawX - touchDownX)
                val yDiff = abs(event.rawY - touchDownY)
                // Offsets under 10 px on both axes count as a tap, so performClick runs instead of
                // ending a drag.
                if (xDiff < CLICK_THRESHOLD && yDiff < CLICK_THRESHOLD) {
                    view.performClick()
                }
                handled = true
            }
        }
        return handled
    }

    /**
     * Attaches touch listener to the view for drag handling.
     */
    fun attachTouchListener() {
        view.setOnTouchListener { v, event -> handleTouch(v, event) }
    }

    companion object {
        private const val CLICK_THRESHOLD = 10
    }
}
