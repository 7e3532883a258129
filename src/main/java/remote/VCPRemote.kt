/*
 * Suspending contract of the content-detail remote calls. It reads the detail, related items, a
 * channel's programme guide and restrictions, and one call removes an item from keep-watching.
 */
package remote

import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.RestrictionResponse

/**
 * The content detail's remote source: the calls VCPRemoteImpl makes on the content API.
 */
interface VCPRemote {

    /**
     * Every argument may be null, including startTime and userGuest.
     */
    suspend fun getContentDetail(
        siteId: String?,
        attributes: String?,
        startTime: Long?,
        origin: String?,
        userGuest: Boolean?,
        d2Id: String?,
    ): ContentDetailResponse

    /**
     * Related content and the guide take a Long id, whereas removeFromKeepWatching takes a String
     * one.
     */
    suspend fun getRelatedContent(siteId: String?, id: Long?): List<ContentDetailDTO>

    suspend fun removeFromKeepWatching(id: String?)

    suspend fun getChannelEPG(siteId: String?, id: Long?): List<EpgDTO>

    suspend fun getRestrictionsContent(siteId: String?): RestrictionResponse
}
