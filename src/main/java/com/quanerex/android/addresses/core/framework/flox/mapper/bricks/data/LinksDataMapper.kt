/*
 * Converts LinksData into a LinkConfig. Each link becomes a LinkRange from its start and end
 * indices, and a click on a link dispatches the onClicked bricks through the given flox.
 */
package com.quanerex.android.addresses.core.framework.flox.mapper.bricks.data

import addresses.flox.bridge.dispatchBricks
import app.ui.links.LinkConfig
import app.ui.links.LinkRange
import com.quanerex.android.addresses.core.framework.flox.bricks.data.LinkData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.LinksData
import com.quanerex.android.flox.engine.Flox

internal fun LinksData.toAndesTextfieldLinks(flox: Flox) = LinkConfig(
    links.map { it.toAndesLink() },
) { onClicked.dispatchBricks(flox) }

private fun LinkData.toAndesLink() = LinkRange(startIndex, endIndex)
