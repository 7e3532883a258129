/*
 * Replaces a container's content with the view built for the brick nested in a sticky-bottom
 * brick, then refreshes, binds and styles it.
 */
package app.fenrerio.render

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.StickyBottomViewBrickData
import com.quanerex.android.flox.engine.styling.StyleUtils
import com.quanerex.android.flox.utils.FloxViewUtils
import com.quanerex.android.flox.utils.ViewUtils
import app.callback.UnaryFunction

class StickyBottomRenderer {

    /**
     * Renders the sticky bottom brick into the dedicated container.
     * Returns silently if no nested brick or the builder returns null.
     */
    fun renderStickyBottomBrick(
        stickyBottomViewLayoutContainer: ViewGroup,
        stickyBottomViewBrick: FloxBrick<*>,
        buildBrick: UnaryFunction,
    ) {
        // Uses the first child brick and falls back to the brick in StickyBottomViewBrickData;
        // returns if neither exists.
        val nestedBrick = stickyBottomViewBrick.bricks.firstOrNull()
            ?: (stickyBottomViewBrick.`data` as StickyBottomViewBrickData?)?.brick
            ?: return
        val builtView = buildBrick.invoke(nestedBrick) as View? ?: return
        // The container is cleared only after a view was built, so a null build keeps the current
        // content.
        stickyBottomViewLayoutContainer.removeAllViews()
        stickyBottomViewLayoutContainer.addView(builtView)
        ViewUtils.refresh(stickyBottomViewLayoutContainer)
        // Binding targets the container, while the margins go onto the built view.
        FloxViewUtils.bindBrick(stickyBottomViewLayoutContainer, nestedBrick)
        StyleUtils.applyMarginsRecursively(builtView, nestedBrick)
    }
}
