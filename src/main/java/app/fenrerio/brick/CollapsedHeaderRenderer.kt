/*
 * Applies a header brick's standard header to the collapsed toolbar inside the given view.
 */
package app.fenrerio.brick

import android.view.View
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.utils.ext.melitoolbar.applyHeader
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

class CollapsedHeaderRenderer : FloxBrickBinder {

    override fun render(headerBrick: FloxBrick<*>, view: View?) {
        val toolbar = view?.findViewById<MeliToolbar>(ViewIds.collapsedToolbar)
        if (toolbar != null) {
            // A non-null data object of another type makes this cast throw; null data or a missing
            // header leaves the toolbar unchanged.
            val standardHeader = (headerBrick.data as HeaderBrickData?)?.standardHeader
            if (standardHeader != null) toolbar.applyHeader(standardHeader)
        }
    }
}
