/*
 * Renders a header as expanded, then makes the expanded toolbar, collapsing layout and header
 * container backgrounds transparent.
 */
package app.fenrerio.brick

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

class TransparentHeaderRenderer(
    val expandedHeaderRenderer: ExpandedHeaderRenderer = ExpandedHeaderRenderer()
) : FloxBrickBinder {

    override fun render(headerBrick: FloxBrick<*>, view: View?) {
        // This must run first, because the expanded renderer sets the layout's header color and
        // the lines below overwrite it.
        expandedHeaderRenderer.render(headerBrick, view)
        view?.findViewById<MeliToolbar>(ViewIds.expandedToolbar)?.setBackgroundColor(Color.TRANSPARENT)
        view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)?.setBackgroundColor(Color.TRANSPARENT)
        view?.findViewById<ViewGroup>(ViewIds.headerContainer)?.setBackgroundColor(Color.TRANSPARENT)
    }
}
