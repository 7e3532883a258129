/*
 * Holds what a content detail screen shows for one item: ids, display text, image links, cast and
 * credits, seasons, badges, action buttons, watch progress, schedule data and the raw source
 * record. Only buttonList is a var, so it alone can be replaced after construction.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import androidx.annotation.Keep
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

@Keep
data class ContentDetail(
    val descriptionId: String,
    val relatedId: String,
    val contentId: String,
    val typeLabel: String,
    val currentEpisode: String?,
    val title: String,
    val episodeTitle: String?,
    val description: String,
    val subtitle: String,
    val image: String,
    val ratingLabel: String,
    val principalCast: String,
    val directedBy: String,
    val creators: String,
    val contentDescriptor: String?,
    val siteId: String,
    val type: ContentTypes,
    val country: String?,
    val progress: ContentProgress?,
    val seasons: List<ContentSeason>,
    val badges: List<AttrsBadgeComponent>,
    val castDetails: ContentCastDetails,
    val pill: ContentDetailPill? = null,
    val contentProvider: Boolean,
    var buttonList: List<MPlayButtonAttrs>,
    val startTime: Long?,
    val channelName: String?,
    val rawData: ContentDetailRawInformation,
    val fallbackImage: String? = null,
    val isLive: Boolean = false,
    val tags: List<String>
)
