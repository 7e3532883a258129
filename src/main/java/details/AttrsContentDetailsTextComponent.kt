/*
 * Holds the text, badges, credits, tag color and optional progress bar for a details text block.
 * Only title, subtitle and description are required.
 */
package details

import app.progressbar.AttrsProgressBarComponent
import app.resources.ColorIds

data class AttrsContentDetailsTextComponent(
    val title: String,
    val episodeTitle: String? = null,
    val subtitle: String,
    val description: String,
    val descriptionMaxLines: Int = 2,
    val badges: List<*>? = null,
    val tagText: String? = null,
    val cast: String? = null,
    val directors: String = "",
    val creators: String = "",
    val tagColor: Int = ColorIds.defaultTagColor,
    val progressBarClimbedUp: Boolean = false,
    val progressBar: AttrsProgressBarComponent? = null
)
