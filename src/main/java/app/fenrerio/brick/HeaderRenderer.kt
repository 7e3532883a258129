/*
 * Binds a header brick to the toolbar matching its mode, then hands the view to the mode's
 * renderer for styling.
 */
package app.fenrerio.brick

import android.view.View
import app.callback.UnaryFunction
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.HeaderMode
import com.quanerex.android.flox.utils.ext.melitoolbar.bindBrick
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

class HeaderRenderer {

    /**
     * Has one renderer per mode; a mode missing from the map would get binding but no styling.
     */
    val renderers = mapOf(
        HeaderMode.COLLAPSED to CollapsedHeaderRenderer(),
        HeaderMode.EXPANDED to ExpandedHeaderRenderer(),
        HeaderMode.TRANSPARENT to TransparentHeaderRenderer()
    )

    fun renderHeader(brick: FloxBrick<*>?, view: View?, performEvents: UnaryFunction) {
        brick ?: return
        val headerBrickData = brick.data as HeaderBrickData?
        val standardHeader = headerBrickData?.standardHeader
        // Missing data or a missing header falls back to COLLAPSED.
        val mode = standardHeader?.mode ?: HeaderMode.COLLAPSED
        val toolbar = view?.findViewById<MeliToolbar>(getContainerId(mode))
        toolbar?.bindBrick(brick, performEvents)
        // Runs after binding, so mode styling is applied on top of the bound toolbar.
        renderers[mode]?.render(brick, view)
    }

    /**
     * TRANSPARENT reuses the expanded toolbar, since it is rendered as an expanded header with
     * cleared backgrounds.
     */
    fun getContainerId(mode: HeaderMode) = when (mode) {
        HeaderMode.COLLAPSED -> ViewIds.collapsedToolbar
        HeaderMode.EXPANDED -> ViewIds.expandedToolbar
        HeaderMode.TRANSPARENT -> ViewIds.expandedToolbar
    }
}
