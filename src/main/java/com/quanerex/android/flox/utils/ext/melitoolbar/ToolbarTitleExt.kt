/*
 * Copies the header's title and subtitle onto the toolbar, including null values, and colors the
 * title with the tint color.
 */
package com.quanerex.android.flox.utils.ext.melitoolbar

import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.utils.AndesColorExt
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

internal fun MeliToolbar.applyTitle(standardHeader: StandardHeader) {
    this.title = standardHeader.title
    this.subtitle = standardHeader.subtitle

    // The title color changes only when tintColor is present and resolves to a color.
    standardHeader.tintColor?.let { tintColor ->
        AndesColorExt.resolveColor(tintColor, context)?.let { color ->
            setTitleColorInt(color)
        }
    }
}
