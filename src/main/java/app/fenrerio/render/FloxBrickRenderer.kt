package app.fenrerio.render

import android.view.View
import android.widget.FrameLayout
import com.google.gson.internal.LinkedTreeMap
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.styling.StyleUtils
import com.quanerex.android.flox.utils.ColorUtils
import com.quanerex.android.flox.utils.FloxViewUtils
import app.callback.UnaryFunction

class FloxBrickRenderer {

    /**
     * Renders a Flox brick into the destination container.
     * If brick is null or builder returns null, the container's children are left untouched.
     */
    fun renderBrick(
        brick: FloxBrick<*>?,
        rootView: View,
        brickBuilder: UnaryFunction,
        backgroundColorData: LinkedTreeMap<*, *>?,
    ) {
        // Without the target FrameLayout nothing happens at all, not even the background color.
        val container = rootView.findViewById<FrameLayout>(ViewIds.viewFourth) ?: return
        // The background is applied before the null checks, so it is set even when no brick is
        // rendered.
        applyBackgroundColor(backgroundColorData, container)
        if (brick == null) return
        val view = brickBuilder.invoke(brick) as View? ?: return
        // Old children are cleared only once a new view exists, so a null build keeps the previous
        // content.
        container.removeAllViews()
        container.addView(view)
        // Binding and margins run after the view is attached to the container.
        FloxViewUtils.bindBrick(view, brick)
        StyleUtils.applyMarginsRecursively(view, brick)
    }

    /**
     * Applies a background color from the brick's data to the container view.
     */
    fun applyBackgroundColor(data: LinkedTreeMap<*, *>?, view: View?) {
        // A null view or missing "background_color" leaves the current background unchanged.
        val context = view?.context ?: return
        val backgroundColor =
            data?.get("background_color") as String? ?: return
        val backgroundColorValue = ColorUtils.parseColor(backgroundColor, context)
        // An unparseable color string leaves the background unchanged.
        if (backgroundColorValue != null) {
            view.setBackgroundColor(backgroundColorValue.toInt())
        }
    }
}
