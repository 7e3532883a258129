/*
 * Styles the collapsing toolbar layout from a header brick's standard header, setting its
 * background, title colors and title.
 */
package app.fenrerio.brick

import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import app.ui.color.toColorOrNull

class ExpandedHeaderRenderer : FloxBrickBinder {

    override fun render(headerBrick: FloxBrick<*>, view: View?) {
        // Returns without changes when the view, the layout or the standard header is absent.
        val collapsingToolbar = view?.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar) ?: return
        val standardHeader = (headerBrick.data as HeaderBrickData?)?.standardHeader ?: return
        // A color is applied only when its string parses; otherwise the layout keeps its current
        // color.
        standardHeader.headerColor?.toColorOrNull()?.let { color ->
            collapsingToolbar.setBackgroundColor(color.toInt())
        }
        standardHeader.tintColor?.toColorOrNull()?.let { color ->
            collapsingToolbar.setExpandedTitleColor(color.toInt())
            collapsingToolbar.setCollapsedTitleTextColor(color.toInt())
        }
        // Always assigned, even when the title is null.
        collapsingToolbar.title = standardHeader.title
    }
}
