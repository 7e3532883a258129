package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.addresses.core.R

/**
 * A tooltip view with a title (optional), text and, if the tooltip is dismissible, a close button. It automatically
 * adjusts the arrow caret to the [position] and [caretGravity].
 */
class AddressesTooltipView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attributeSet, defStyleAttr) {

    val container: ConstraintLayout
    val titleView: TextView
    val textView: TextView
    val caretVertical: View
    val caretHorizontal: View
    val closeButton: ImageButton

    /**
     * Invoked by the close button; when this is null, clicks are ignored.
     */
    var onCloseButtonClicked: (() -> Unit)? = null

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
            // A null title hides the title view; an empty string still shows it.
            titleView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    var text: String = ""
        set(value) {
            field = value
            this.textView.text = value
        }

    var dismissible: Boolean = true
        set(value) {
            field = value
            closeButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    var textGravity: Gravity = Gravity.MIDDLE
        set(value) {
            field = value
            textView.textAlignment = value.textAlignment
            titleView.textAlignment = value.textAlignment
        }

    var position: Position = Position.ABOVE
        set(value) {
            field = value
            updateCaretLayout()
        }

    var caretGravity: Gravity = Gravity.MIDDLE
        set(value) {
            field = value
            updateCaretConstraints()
        }

    /**
     * This value is read only in onMeasure, so changing it takes effect at the next measure pass.
     */
    var maxWidth: Int? = null

    init {
        View.inflate(context, R.layout.addresses_tooltip, this)
        container = findViewById(R.id.container)
        titleView = findViewById(R.id.title)
        textView = findViewById(R.id.text)
        caretVertical = findViewById(R.id.caret_vertical)
        caretHorizontal = findViewById(R.id.caret_horizontal)
        closeButton = findViewById<ImageButton>(R.id.close_button).apply {
            setOnClickListener(this@AddressesTooltipView::onCloseButtonClick)
        }

        applyStyleAttributes(attributeSet, defStyleAttr)
    }

    private fun onCloseButtonClick(view: View) {
        onCloseButtonClicked?.invoke()
    }

    private fun applyStyleAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AddressesTooltipView, defStyleAttr, 0)
            .apply {
                getString(R.styleable.AddressesTooltipView_title)?.let { title = it }
                getString(R.styleable.AddressesTooltipView_text)?.let { text = it }
                // dismissible is always assigned, so the close button's visibility matches the
                // attribute even when the attribute is absent.
                dismissible = getBoolean(R.styleable.AddressesTooltipView_dismissible, true)
                // -1 is the fallback for a missing attribute; toGravity maps it to null, so the
                // property keeps its default and its setter does not run.
                getInt(R.styleable.AddressesTooltipView_textGravity, -1).toGravity()?.let { textGravity = it }
                getInt(R.styleable.AddressesTooltipView_caretGravity, -1).toGravity()?.let { caretGravity = it }
                // Position is applied after caretGravity: each setter clones the container's
                // current constraints, so both edits remain whatever the order.
                getInt(R.styleable.AddressesTooltipView_position, -1).toPosition()?.let { position = it }
            }

        // The TypedArray must be recycled after reading, and it is only read inside the apply
        // block above.
        styledAttributes.recycle()
    }

    private fun Int.toGravity(): Gravity? {
        return when (this) {
            0 -> Gravity.START
            1 -> Gravity.MIDDLE
            2 -> Gravity.END
            else -> null
        }
    }

    private fun Int.toPosition(): Position? {
        return when (this) {
            0 -> Position.AT_LEFT
            1 -> Position.ABOVE
            2 -> Position.AT_RIGHT
            3 -> Position.BELOW
            else -> null
        }
    }

    private fun updateCaretConstraints() {
        // The set is cloned from the current layout so the position-side constraints from
        // updateCaretLayout survive; building a fresh set would drop them.
        val selfConstraint = ConstraintSet().apply { clone(container) }

        caretGravity.constrainCaret(selfConstraint)
        selfConstraint.applyTo(container)
    }

    private fun updateCaretLayout() {
        // Exactly one caret is shown: AT_LEFT and AT_RIGHT use the horizontal caret, ABOVE and
        // BELOW the vertical one.
        caretHorizontal.visibility = if (position in Position.horizontalPositions) View.VISIBLE else View.GONE
        caretVertical.visibility = if (position in Position.verticalPositions) View.VISIBLE else View.GONE

        // Only the side facing the attached view is rewired here. The gravity-side constraints
        // already on the container are carried over by the clone.
        ConstraintSet()
            .apply { clone(container) }
            .also { position.constrainCaret(it) }
            .applyTo(container)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // A null maxWidth never caps, since no size exceeds Int.MAX_VALUE. Only an over-large size
        // is replaced and the original mode is kept, so with maxWidth 300 an EXACTLY 500 becomes
        // EXACTLY 300 and an AT_MOST 200 passes through untouched.
        val correctWidthMeasureSpec = if (width > (maxWidth ?: Int.MAX_VALUE)) {
            val maxWidthSpec = maxWidth ?: Int.MAX_VALUE
            MeasureSpec.makeMeasureSpec(maxWidthSpec, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }

        super.onMeasure(correctWidthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The position of the tooltip.
     *
     * @property rotation The rotation in degrees the caret in this [Position] should have.
     */
    enum class Position(val rotation: Int) {
        /**
         * The tooltip is placed at the left of the attached view, with the caret pointing to the right.
         */
        AT_LEFT(180) {

            override fun calculateTooltipPosition(attachedViewPosition: Rect, tooltipSize: Point, gravity: Gravity): PointF {
                // The tooltip sits entirely left of the view, so its right edge touches
                // attachedViewPosition.left. Example: left 400, width 150 gives x 250.
                val x = attachedViewPosition.left - tooltipSize.x
                val y = gravity.getPosition(tooltipSize.y, attachedViewPosition.top, attachedViewPosition.bottom)
                return PointF(x.toFloat(), y)
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    clear(R.id.caret_horizontal, ConstraintSet.END)
                    connect(R.id.caret_horizontal, ConstraintSet.START, R.id.tooltip_content, ConstraintSet.END)
                }
            }
        },

        /**
         * The tooltip is placed at the top of the attached view, with the caret pointing to the bottom.
         */
        ABOVE(180) {

            override fun calculateTooltipPosition(attachedViewPosition: Rect, tooltipSize: Point, gravity: Gravity): PointF {
                val x = gravity.getPosition(tooltipSize.x, attachedViewPosition.left, attachedViewPosition.right)
                // The tooltip's bottom edge lands on the view's top: top 500, height 120 gives y
                // 380.
                val y = attachedViewPosition.top - tooltipSize.y
                return PointF(x, y.toFloat())
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    clear(R.id.caret_vertical, ConstraintSet.BOTTOM)
                    connect(R.id.caret_vertical, ConstraintSet.TOP, R.id.tooltip_content, ConstraintSet.BOTTOM)
                }
            }
        },

        /**
         * The tooltip is placed at the right of the attached view, with the caret pointing to the left.
         */
        AT_RIGHT(0) {

            override fun calculateTooltipPosition(attachedViewPosition: Rect, tooltipSize: Point, gravity: Gravity): PointF {
                // The tooltip's left edge starts at the view's right edge, with no offset for the
                // caret.
                val x = attachedViewPosition.right
                val y = gravity.getPosition(tooltipSize.y, attachedViewPosition.top, attachedViewPosition.bottom)
                return PointF(x.toFloat(), y)
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    clear(R.id.caret_horizontal, ConstraintSet.START)
                    connect(R.id.caret_horizontal, ConstraintSet.END, R.id.tooltip_content, ConstraintSet.START)
                }
            }
        },

        /**
         * The tooltip is placed at the bottom of the attached view, with the caret pointing to the top.
         */
        BELOW(0) {

            override fun calculateTooltipPosition(attachedViewPosition: Rect, tooltipSize: Point, gravity: Gravity): PointF {
                val x = gravity.getPosition(tooltipSize.x, attachedViewPosition.left, attachedViewPosition.right)
                val y = attachedViewPosition.bottom
                return PointF(x, y.toFloat())
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    clear(R.id.caret_vertical, ConstraintSet.TOP)
                    connect(R.id.caret_vertical, ConstraintSet.BOTTOM, R.id.tooltip_content, ConstraintSet.TOP)
                }
            }
        };

        companion object {

            val horizontalPositions = listOf(AT_LEFT, AT_RIGHT)
            val verticalPositions = listOf(ABOVE, BELOW)
        }

        /**
         * Calculates the position of the tooltip using this [Position], the [tooltipSize] and the [gravity].
         *
         * @param attachedViewPosition The position to which the tooltip is attached.
         * @param tooltipSize The size of the tooltip.
         * @param gravity The horizontal or vertical gravity, following this [Position].
         * @return The position of the tooltip.
         */
        abstract fun calculateTooltipPosition(attachedViewPosition: Rect, tooltipSize: Point, gravity: Gravity): PointF

        /**
         * Constraints the caret taking this [Position] into account.
         */
        abstract fun constrainCaret(constraintSet: ConstraintSet)
    }

    /**
     * The gravity of the tooltip and its caret
     */
    enum class Gravity(val textAlignment: Int) {
        /**
         * At the left of the tooltip and its caret, depending on its [Position].
         */
        START(View.TEXT_ALIGNMENT_TEXT_START) {

            override fun getPosition(viewWidth: Int, start: Int, end: Int): Float {
                return start.toFloat()
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    // The opposite side is cleared first; otherwise a constraint left by END or
                    // MIDDLE would keep pulling the caret back to center.
                    clear(R.id.caret_vertical, ConstraintSet.END)
                    connect(R.id.caret_vertical, ConstraintSet.START, R.id.tooltip_content, ConstraintSet.START)

                    clear(R.id.caret_horizontal, ConstraintSet.BOTTOM)
                    connect(R.id.caret_horizontal, ConstraintSet.TOP, R.id.tooltip_content, ConstraintSet.TOP)
                }
            }
        },

        /**
         * On the middle of the tooltip and its caret, depending on its [Position].
         */
        MIDDLE(View.TEXT_ALIGNMENT_CENTER) {

            override fun getPosition(viewWidth: Int, start: Int, end: Int): Float {
                // Centers the tooltip on the attached view's span: start 100, end 300, width 80
                // gives (100 + 300 - 80) / 2 = 160, so it covers 160..240.
                return (start + end - viewWidth) / 2f
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    // Tying both sides to tooltip_content centers the caret, but this adds no
                    // clear(), so it relies on connect replacing the anchor that START or END set
                    // earlier.
                    connect(R.id.caret_vertical, ConstraintSet.START, R.id.tooltip_content, ConstraintSet.START)
                    connect(R.id.caret_vertical, ConstraintSet.END, R.id.tooltip_content, ConstraintSet.END)

                    connect(R.id.caret_horizontal, ConstraintSet.TOP, R.id.tooltip_content, ConstraintSet.TOP)
                    connect(R.id.caret_horizontal, ConstraintSet.BOTTOM, R.id.tooltip_content, ConstraintSet.BOTTOM)
                }
            }
        },

        /**
         * At the right of the tooltip and its caret, depending on its [Position].
         */
        END(View.TEXT_ALIGNMENT_TEXT_END) {

            override fun getPosition(viewWidth: Int, start: Int, end: Int): Float {
                // Aligns the tooltip's far edge with end: end 300, width 80 gives 220.
                return end.toFloat() - viewWidth
            }

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.apply {
                    clear(R.id.caret_vertical, ConstraintSet.START)
                    connect(R.id.caret_vertical, ConstraintSet.END, R.id.tooltip_content, ConstraintSet.END)

                    clear(R.id.caret_horizontal, ConstraintSet.TOP)
                    connect(R.id.caret_horizontal, ConstraintSet.BOTTOM, R.id.tooltip_content, ConstraintSet.BOTTOM)
                }
            }
        };

        /**
         * Calculates the position of the tooltip depending on the size of the tooltip and the limits of the
         * parent view to which it is attached.
         *
         * @param viewWidth The span of the tooltip along the axis of this [Gravity].
         * @param start The leftmost coordinate of the attached view in a vertical [Position] (above or below), or the
         * top coordinate in a horizontal [Position].
         * @param end The rightmost coordinate of the attached view in a vertical [Position] (above or below), or the
         * bottom coordinate in a horizontal [Position].
         */
        abstract fun getPosition(viewWidth: Int, start: Int, end: Int): Float

        /**
         * Constraints the caret taking this [Gravity] into account.
         */
        abstract fun constrainCaret(constraintSet: ConstraintSet)
    }
}
