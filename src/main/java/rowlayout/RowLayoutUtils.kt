/*
 * Helpers that lay out a row's children inside a horizontal LinearLayout. Height, children,
 * background and padding are applied synchronously, while postLayout defers applyPostLayout, which
 * picks either a comma-separated weight list or a named Arrangement. Spacing between children is
 * drawn as transparent ShapeDrawable dividers whose intrinsic width is the gap, and edge spacing
 * comes from left and right padding. The between, around and evenly strategies derive spacing from
 * the layout width and the children's measured widths, so they depend on running after a measure
 * pass.
 */
package rowlayout

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.styling.StyleUtils
import com.quanerex.android.flox.layouting.row.RowBrickData
import com.quanerex.android.flox.layouting.utils.Arrangement
import com.quanerex.android.flox.layouting.utils.VerticalAlignment
import galteren.DimensionConverter
import java.util.ArrayList

object RowLayoutUtils {

    fun addBricks(
        layout: LinearLayout,
        bricks: List<FloxBrick<*>>,
        flox: Flox,
    ) {
        for (childBrick in bricks) {
            // Children whose view builds to null are skipped, so the child count can be lower than
            // bricks.size.
            flox.buildBrickView(childBrick)?.let { childView ->
                layout.addView(childView)
            }
        }
    }

    /**
     * Applies the row arrangement and returns optional additional gravity flags.
     * Each specific case applies its own divider inline.
     */
    fun applyArrangement(
        layout: LinearLayout,
        arrangement: Arrangement,
        gap: Int,
    ): Int = when (arrangement) {
        Arrangement.CENTER -> applyDefaultArrangement(layout, gap, Arrangement.CENTER)
        Arrangement.EQUAL -> applyEqualArrangement(layout, gap)
        Arrangement.START -> applyDefaultArrangement(layout, gap, Arrangement.START)
        Arrangement.END -> applyDefaultArrangement(layout, gap, Arrangement.END)
        Arrangement.BETWEEN -> applyBetweenArrangement(layout)
        Arrangement.AROUND -> applyAroundArrangement(layout)
        Arrangement.EVENLY -> applyEvenlyArrangement(layout)
    }

    /**
     * Equal Arrangement: all children share the space equally.
     */
    fun applyEqualArrangement(layout: LinearLayout, gap: Int): Int {
        // Each child keeps its width and height params and gets weight 1, so leftover horizontal
        // space is split equally among children.
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).layoutParams = LinearLayout.LayoutParams(
                layout.getChildAt(i).layoutParams.width,
                layout.getChildAt(i).layoutParams.height,
                1f,
            )
        }
        layout.dividerDrawable = createDivider(layout.context, gap);
        // Dividers show only between children.
        layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE;
        // The gap is also used as left and right padding, replacing horizontal padding set earlier
        // by applyPadding.
        layout.setPadding(gap, layout.paddingTop, gap, layout.paddingBottom)
        return Gravity.CENTER
    }

    /**
     * Start/End/Center Arrangement: simple divider for gap.
     */
    fun applyDefaultArrangement(layout: LinearLayout, gap: Int, arrangement: Arrangement): Int {
        // 2 is SHOW_DIVIDER_MIDDLE, so the gap appears only between children, never at the edges.
        layout.showDividers = 2;
        layout.dividerDrawable = createDivider(layout.context, gap);
        // Only START, END and CENTER reach this from applyArrangement; any other value falls back
        // to START.
        return when (arrangement) {
            Arrangement.START -> Gravity.START
            Arrangement.END -> Gravity.END
            Arrangement.CENTER -> Gravity.CENTER
            else -> Gravity.START
        }
    }

    /**
     * Between Arrangement: first and last items at edges, space between
     */
    fun applyBetweenArrangement(layout: LinearLayout): Int {
        val childCount = layout.childCount
        // With zero or one child no divider is set, and 0 adds no horizontal gravity.
        if (childCount <= 1) return 0
        // Example: width 1000, padding 20 and 20, children measuring 600 in total give 360; three
        // children give two dividers of 180 each, with any remainder dropped by integer division.
        val gap = layout.width - layout.paddingLeft - layout.paddingRight - childrenWidth(layout)
        val dividerSize = gap / (childCount - 1)
        layout.dividerDrawable = createDivider(layout.context, dividerSize)
        layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        return Gravity.CENTER_HORIZONTAL
    }

    /**
     * Around Arrangement: space around items evenly, half-dividers on edges
     */
    fun applyAroundArrangement(layout: LinearLayout): Int {
        val childCount = layout.childCount
        if (childCount == 0) return 0
        // Example: width 1000 and two children measuring 600 leave 400; dividerSize is 400 / 4 =
        // 100, the middle divider is doubled to 200, and each edge gets 100 of padding. Padding is
        // not subtracted from the width here.
        val gap = layout.width - childrenWidth(layout)
        val dividerSize = gap / (childCount * 2)
        layout.dividerDrawable = createDivider(layout.context, dividerSize, 2)
        layout.showDividers = 2
        layout.setPadding(dividerSize, layout.paddingTop, dividerSize, layout.paddingBottom)
        return Gravity.CENTER
    }

    /**
     * Evenly Arrangement: equal space between and at edges
     */
    fun applyEvenlyArrangement(layout: LinearLayout): Int {
        val childCount = layout.childCount
        if (childCount == 0) return 0
        val gap = layout.width - childrenWidth(layout)
        // Example: width 1000 and two children measuring 700 leave 300, and 300 / 3 = 100 is used
        // between the children and as left and right padding.
        val dividerSize = gap / (childCount + 1)
        layout.showDividers = 2
        layout.dividerDrawable = createDivider(layout.context, dividerSize)
        layout.setPadding(dividerSize, layout.paddingTop, dividerSize, layout.paddingBottom)
        // Returning 0 leaves only the vertical alignment in the final gravity.
        return 0
    }

    /**
     * Custom Arrangement: children weight distribution based on a comma-separated string
     * Example: "1,5,2,1" → weights [1.0, 5.0, 2.0, 1.0]
     */
    fun applyCustomArrangement(layout: LinearLayout, customArrangement: String, gap: Int) {
        // Weights are matched to children by index; a missing or non-numeric entry hits continue
        // and leaves that child's layout params unchanged.
        val weights = customArrangement.split(",")
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).layoutParams = LinearLayout.LayoutParams(
                layout.getChildAt(i).layoutParams.width,
                layout.getChildAt(i).layoutParams.height,
                weights.getOrNull(i)?.toFloatOrNull() ?: continue
            )
        }
        layout.dividerDrawable = createDivider(layout.context, gap)
        layout.showDividers = 2//middle
    }

    fun createDivider(context: Context, gap: Int, multiplier: Int = 1): ShapeDrawable {
        return ShapeDrawable(RectShape()).apply {
            // With middle dividers this width becomes the space between adjacent children; the
            // around strategy passes multiplier 2.
            intrinsicWidth = gap * multiplier
            paint.color = context.resources.getColor(android.R.color.transparent, context.theme)
        }
    }

    fun childrenWidth(layout: LinearLayout): Int {
        var totalChildrenWidth = 0
        for (i in 0 until layout.childCount) {
            // measuredWidth stays 0 until a child has been measured, so this total is only
            // meaningful after a measure pass.
            totalChildrenWidth += layout.getChildAt(i).measuredWidth
        }
        return totalChildrenWidth
    }

    /**
     * Applies a background color directly to a LinearLayout.
     */
    fun applyBackgroundColor(layout: LinearLayout, colorHex: String?, activity: AppCompatActivity) {
        colorHex?.let {
            // A null parse result leaves the existing background unchanged.
            com.quanerex.android.flox.utils.ColorParser.parseColor(activity, it)
                ?.let { color -> layout.setBackgroundColor(color.toInt()) }
        }
    }

    /**
     * Applies padding directly to a LinearLayout.
     */
    fun applyPadding(layout: LinearLayout, padding: ArrayList<*>?) {
        padding?.let {
            // The list is cast to strings and converted by StyleUtils.toStylePadding; a null list
            // leaves padding untouched.
            val stylePadding = with(StyleUtils) { (it as ArrayList<String>).toStylePadding() }
            layout.setPadding(
                stylePadding.left,
                stylePadding.top,
                stylePadding.right,
                stylePadding.bottom,
            )
        }
    }

    /**
     * Applies height directly to a LinearLayout.
     */
    fun applyHeight(layout: LinearLayout, height: Int?, activity: AppCompatActivity) {
        // The given height is in dp and is converted to pixels.
        layout.layoutParams.height = height?.let { DimensionConverter.dpToPx(it, activity) } ?: LinearLayout.LayoutParams.WRAP_CONTENT
    }

    /**
     * Schedules the post-layout task that applies the vertical alignment gravity and the
     * configured arrangement strategy once the layout has been measured.
     *
     * Returns the result of [android.view.View.post]: `true` when the runnable was posted to the
     * view hierarchy, or `false` when posting failed (in which case the runnable will not run).
     */
    fun postLayout(layout: LinearLayout, brick: FloxBrick<*>, gap: Int): Boolean {
        return layout.post { applyPostLayout(brick, layout, gap) }
    }

    fun applyPostLayout(
        brick: FloxBrick<*>,
        layout: LinearLayout,
        gap: Int,
    ) {
        // Missing data or alignment falls back to top.
        val verticalAlignment =
            (brick.data as RowBrickData?)?.verticalAlignment?.let(::gravityFromAlignment)
                ?: Gravity.TOP

        // A custom weight list takes precedence and returns early, so neither a named arrangement
        // nor layout.gravity is applied in that case.
        if ((brick.data as RowBrickData?)?.customArrangement != null) {
            applyCustomArrangement(layout, (brick.data as RowBrickData?)!!.customArrangement!!, gap)
            return
        }

        // The string may be null, since the data or its arrangement field may be absent; parse
        // turns it into the Arrangement that applyArrangement switches on.
        val arrangement = Arrangement.parse((brick.data as RowBrickData?)?.arrangement)
        val extraGravity = applyArrangement(layout, arrangement, gap)
        // Vertical and horizontal flags are combined with bitwise or, for example CENTER_VERTICAL
        // with END.
        layout.gravity = verticalAlignment or extraGravity
    }

    fun gravityFromAlignment(verticalAlignment: String): Int {
        return when (VerticalAlignment.parse(verticalAlignment)) {
            VerticalAlignment.TOP -> Gravity.TOP
            VerticalAlignment.CENTER -> Gravity.CENTER_VERTICAL
            VerticalAlignment.BOTTOM -> Gravity.BOTTOM
            // A null parse result falls back to top.
            null -> Gravity.TOP
        }
    }
}
