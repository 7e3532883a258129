/*
 * Holds the display data for one slider item: its texts, image, optional badges, progress bar, up
 * to two buttons and tag color, plus flags for requesting focus and raising the progress bar.
 */
package app.slider

import app.progressbar.AttrsProgressBarComponent
import com.quanerex.android.mplay_tv.R
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

data class AttrsSliderComponent(
    val title: String,
    val episodeTitle: String? = null,
    val type: ContentTypes,
    val subtitle: String,
    val description: String,
    val descriptionMaxLines: Int = 2,
    val image: String?,
    val badges: List<*>? = null,
    val progressBar: AttrsProgressBarComponent? = null,
    val primaryButton: MPlayButtonAttrs? = null,
    val secondaryButton: MPlayButtonAttrs? = null,
    val tagText: String? = null,
    val cast: String? = null,
    val directors: String = "",
    val creators: String = "",
    val tagColor: Int = R.color.tag_default,
    val requestFocus: Boolean = false,
    val progressBarClimbedUp: Boolean = false,
)

/**
 * Gives the same class a second name, so code can use either name.
 */
typealias SliderComponentAttrs = AttrsSliderComponent
