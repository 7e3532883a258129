/*
 * Extension helpers for View that measure, fade, find scrolling ancestors, set backgrounds, shake
 * and set layout height. The fade helpers return at once and run onComplete when the view is
 * already in the target state. Otherwise onComplete runs from the animation's end listener.
 * smoothScrollToView posts a walk up the parent chain that first tries a NestedScrollView, or the
 * scrollView of an AddressesBody, then falls back to a ScrollView, and scrolls to the view's top.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody

fun View.measureHeight(spec: Int) : Int {
    // A width spec of 0 is UNSPECIFIED with size 0, so the width is unconstrained and only spec
    // limits the height.
    measure(0, spec)
    return measuredHeight
}

fun View.fadeIn(
    duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime).toLong(), onComplete: () -> Unit = {}
) {
    if (visibility == View.VISIBLE && alpha == 1F) {
        onComplete.invoke()
        return
    }

    // A hidden view starts from alpha 0; a visible but partly transparent view animates from its
    // current alpha.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onComplete.invoke()
            }
        }).start()
}

fun View.fadeOut(
    duration: Long = resources.getInteger(android.R.integer.config_shortAnimTime)
        .toLong(), visibility: Int = View.GONE, onComplete: () -> Unit = {}
) {
    if (this@fadeOut.visibility != View.VISIBLE || this@fadeOut.alpha == 0F) {
        onComplete.invoke()
        return
    }
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The requested visibility, GONE by default, is applied only after the fade ends.
                this@fadeOut.visibility = visibility
                onComplete.invoke()
            }
        }).start()
}

fun View.getVisibleRect(): Rect {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    return rect
}

fun View.getOrGenerateId(): Int {
    val finalId: Int = when (this.id) {
        // The generated id is only returned; this view's id is left unchanged.
        View.NO_ID -> View.generateViewId()
        else -> this.id
    }
    return finalId
}

fun View.measureSize(widthSize: Int): Point {
    // AT_MOST lets the measured width come out below widthSize, while the height is left
    // unconstrained.
    val widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
    val height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    measure(widthSpec, height)
    return Point(measuredWidth, measuredHeight)
}

fun View.findNestedScrollView(): NestedScrollView? {
    var view = this
    while (true) {
        (view.parent as? View)?.let {
            view = it
            if (view is NestedScrollView) {
                return view as NestedScrollView
            }
            // The nearest ancestor wins, so a NestedScrollView below an AddressesBody is returned
            // before the body's scrollView.
            if (view is AddressesBody) {
                return (view as AddressesBody).scrollView
            }
        } ?: return null
    }
}

fun View.findScrollView(): ScrollView? {
    var view = this
    while (true) {
        (view.parent as? View)?.let {
            view = it
            if (view is ScrollView) {
                return view as ScrollView
            }
        } ?: return null
    }
}

fun View.setSelectableBackground() {
    val outValue = TypedValue()
    context.theme.run {
        resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    }
    setBackgroundResource(outValue.resourceId)
}

fun View.shakeHorizontally(haptic: Boolean) {
    // The offsets swing ±25, then ±15, then ±6 pixels and end at 0, spread over the long animation
    // time.
    ObjectAnimator
        .ofFloat(this, "translationX", 0f, 25f, (-25).toFloat(), 25f, (-25).toFloat(), 15f, (-15).toFloat(), 6f, (-6).toFloat(), 0f)
        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        .start()
    if (haptic) {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }
}

fun View.smoothScrollToView() {
    post {
        // Prefer a NestedScrollView ancestor, fall back to a plain ScrollView
        findNestedScrollView()?.smoothScrollTo(0, top) ?: findScrollView()?.smoothScrollTo(0, top)
    }
}

fun View.setMeasuredHeight(spec: Int = 0) {
    // A view without layout params is left unchanged.
    if (layoutParams != null) {
        val params = layoutParams as ViewGroup.LayoutParams
        params.height = measureHeight(spec)
        setLayoutParams(params)
    }
}

/**
 * Makes the view wrap its content's height.
 */
fun View.wrapContentHeight() {
    layoutParams = layoutParams?.apply { height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT }
}
