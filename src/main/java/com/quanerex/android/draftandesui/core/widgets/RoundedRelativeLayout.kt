/*
 * The radius comes from android:radius when the view is constructed and is applied in
 * dispatchDraw, so only child drawing is clipped. The view's own background is drawn before
 * dispatchDraw and keeps its square corners.
 */
package com.quanerex.android.draftandesui.core.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.quanerex.android.mplay_tv.R

/**
 * Recorta su contenido con bordes redondeados según el radio configurado.
 */
class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Corner radius in pixels, used for both x and y; zero gives a plain rectangular clip.
     */
    private var radius: Int = 0

    init {
        context.theme?.obtainStyledAttributes(
            attrs, R.styleable.RoundedRelativeLayout, defStyle, 0
        )?.let {
            try {
                radius = it.getDimensionPixelSize(R.styleable.RoundedRelativeLayout_android_radius, 0)
            } finally {
                it.recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from the current width and height, so size changes
        // need no extra handling.
        val path = Path()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        // The clip is set before super draws the children so that every child is clipped to the
        // same rounded bounds.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }

    override fun toString(): String {
        return "RoundedRelativeLayout{radius=$radius}"
    }
}
