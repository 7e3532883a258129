package app.continuewatching

import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel

/**
 * entityId defaults to 0 when none is given; contentId and cwData are mutable.
 */
data class ContinueWatchingEntity(
    val entityId: Int = 0,
    var contentId: String,
    var cwData: ContinueWatchingModel,
)
