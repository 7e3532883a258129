/*
 * Describes one item of a carousel: its identity, texts, images, rating, progress, badges, buttons
 * and pill.
 */
package carousel

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent

/**
 * Only carouselType and id must be given; every other property has a default, mostly null, and
 * contentType falls back to ContentTypes.MOVIE when left out. highlight and badges are var, so
 * changing either alters the item's equals and hashCode, which matters once an item sits in a set
 * or serves as a map key.
 */
data class CarouselContent(
    val contentId: String? = null,
    val type: String? = null,
    val contentType: ContentTypes = ContentTypes.MOVIE,
    val carouselType: PosterTypes,
    val carouselName: String? = null,
    val carouselTittle: String? = null,
    val carouselPosition: Int? = null,
    val carouselId: String? = null,
    val title: String? = null,
    val episodeTitle: String? = null,
    val description: String? = null,
    val id: String,
    val subtitle: String = "",
    val images: CarouselContentImage? = null,
    val rating: CarouselContentRanking? = null,
    val highlights: List<String>? = null,
    val restrictedBy: RestrictedInformationType? = null,
    val progress: CarouselContentProgress? = null,
    val contentProvider: String? = null,
    var highlight: String? = null,
    var badges: List<AttrsBadgeComponent>? = null,
    val primaryButton: MPlayButtonAttrs? = null,
    val secondaryButton: MPlayButtonAttrs? = null,
    val descriptionMaxLines: Int? = null,
    val focusHero: Boolean = false,
    val pill: CarouselContentPill? = null,
    val rawData: CarouselRawData? = null,
    val posterTitle: String? = null,
    val posterScheduleTimeLabel: String? = null
)
