/*
 * Describes one row: three string lists for the left, center and right slots, the row's
 * alignments, optional click events and optional per-slot styles. A slot's Style reaches its
 * LinearLayout through postApply, which queues applyConstraints on that view. applyConstraints
 * clones the parent ConstraintLayout's constraints, sets the width, re-anchors the start and end
 * edges, applies the set, and then sets the gravity.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import addresses.constraints2.FloxBrickData
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable
import resources.LayoutIds

@Model
data class RowData(
    val verticalAlignment: RowVerticalAlignment = RowVerticalAlignment.TOP,
    var defaultAlignment: RowHorizontalAlignment = RowHorizontalAlignment.LEFT,
    val styles: Styles? = null,
    var left: List<String> = emptyList(),
    var center: List<String> = emptyList(),
    var right: List<String> = emptyList(),
    var onClick: List<FloxEvent<*>>? = null
) : FloxBrickData(), Serializable {

    /**
     * Returns the Style field that matches the alignment, or null when styles is absent or that
     * slot has no style.
     */
    fun getStyleFor(position: RowHorizontalAlignment): Style? {
        return when (position) {
            RowHorizontalAlignment.LEFT -> styles?.left
            RowHorizontalAlignment.CENTER -> styles?.center
            RowHorizontalAlignment.RIGHT -> styles?.right
        }
    }

    /**
     * Always returns three entries in left, center, right order, and any entry is null when styles
     * or that slot is missing.
     */
    fun getStyleList(): List<Style?> {
        return listOf(styles?.left, styles?.center, styles?.right)
    }

    @Model
    data class Styles(
        val left: Style?,
        val center: Style?,
        val right: Style?
    ) : Serializable

    @Model
    data class Style(
        val width: String?,
        val startToStart: Side?,
        val startToEnd: Side?,
        val endToStart: Side?,
        val endToEnd: Side?,
        val gravity: Gravity?,
        val wrapHeightContent: Boolean?
    ) : Serializable {

        companion object {
            /**
             * A leading digit from 1 to 9 is required, so "0.5%" and "05%" are rejected, while
             * "12.5%" and "150%" both match.
             */
            private const val PERCENTAGE_REGEX = "^[1-9]\\d*(\\.\\d+)?%$"
            private const val ONE_HUNDRED = 100.0f

            /**
             * Precondition: the layout's parent must be a ConstraintLayout, or the cast throws.
             */
            private fun applyConstraints(layout: LinearLayout, style: Style) {
                val container = layout.parent as ConstraintLayout
                val constraintSet = ConstraintSet()
                // Cloning copies the current constraints of every child, so only the changes made
                // below differ when applyTo runs.
                constraintSet.clone(container)

                // A width that names a Width constant in any letter case, such as "wrap_content",
                // is set directly; any other string goes on to the percentage check.
                style.width?.let {
                    Width.findByName(it)?.let { width ->
                        constraintSet.constrainWidth(layout.id, width.layoutValue)
                    }
                }

                style.width?.let {
                    // A percent width only takes effect with a MATCH_CONSTRAINT width, so both are
                    // set; "25%" gives a percent of 0.25.
                    style.parseWidthPercentage(it)?.let { percentage ->
                        constraintSet.constrainWidth(layout.id, Width.MATCH_CONSTRAINT.layoutValue)
                        constraintSet.constrainPercentWidth(layout.id, percentage)
                    }
                }

                // Each non-null side first clears that edge of the layout, so Side.NONE leaves the
                // edge cleared with no new anchor.
                style.startToStart?.connect(constraintSet, layout.id, ConstraintSet.START, ConstraintSet.START)
                style.startToEnd?.connect(constraintSet, layout.id, ConstraintSet.START, ConstraintSet.END)
                style.endToStart?.connect(constraintSet, layout.id, ConstraintSet.END, ConstraintSet.START)
                style.endToEnd?.connect(constraintSet, layout.id, ConstraintSet.END, ConstraintSet.END)

                constraintSet.applyTo(container)
                // Gravity is a LinearLayout property, not a constraint, so it is set on the view
                // directly after the set is applied.
                style.gravity?.let { layout.gravity = it.viewValue }
            }
        }

        /**
         * Maps a side to an anchor view id from LayoutIds, and NONE carries no id.
         */
        enum class Side(val id: Int?) {
            LEFT(LayoutIds.leftAnchor),
            CENTER(LayoutIds.centerAnchor),
            RIGHT(LayoutIds.rightAnchor),
            NONE(null);

            /**
             * Returns null for NONE, where only the clear happens; otherwise it links the view's
             * fromSide to the anchor's toSide.
             */
            fun connect(constraintSet: ConstraintSet, viewId: Int, fromSide: Int, toSide: Int): Unit? {
                constraintSet.clear(viewId, fromSide)
                return this.id?.let { constraintSet.connect(viewId, fromSide, this.id, toSide) }
            }
        }

        // A width such as "50%" becomes the fraction 0.5
        fun parseWidthPercentage(width: String): Float? {
            if (!Regex(PERCENTAGE_REGEX).matches(width)) return null
            return width.dropLast(1).toFloat() / ONE_HUNDRED
        }

        /**
         * Uses View.post so applyConstraints runs later from the view's queue; returns null for a
         * null view, or else the Boolean from post.
         */
        fun postApply(view: LinearLayout?) = view?.post { applyConstraints(view, this) }

        enum class Width(val layoutValue: Int) {
            WRAP_CONTENT(ViewGroup.LayoutParams.WRAP_CONTENT),
            MATCH_PARENT(ViewGroup.LayoutParams.MATCH_PARENT),
            MATCH_CONSTRAINT(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);

            companion object {
                /**
                 * Matches constant names without regard to case and returns null when nothing
                 * matches.
                 */
                fun findByName(name: String): Width? =
                    values().find { it.name.equals(name, ignoreCase = true) }
            }
        }
    }
}
