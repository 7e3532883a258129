/*
 * Carries a progress value and label; the episode, season, schedule and color fields fall back to
 * defaults.
 */
package carousel

import app.resources.ColorIds

data class CarouselContentProgress(
    val progress: Int?,
    val progressLabel: String?,
    val episodeNumber: String = "",
    val seasonIndex: String = "",
    val currentSeasonId: String? = null,
    val scheduleTimeLabel: String? = null,
    val color: Int = ColorIds.colorLX,
)
