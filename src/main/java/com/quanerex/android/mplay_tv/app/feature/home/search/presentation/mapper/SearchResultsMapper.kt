/*
 * Maps a remote search response into presentation models and times the mapping through
 * DataTransformationTracker, using the raw item count, search id and term. Each content entry goes
 * through toItemPresentation, which picks an interceptor for that item and runs three of its
 * mappings at once. Entries without an id or a non-empty poster are dropped. Restriction info from
 * restrictedBy becomes both an optional pill and a list of restriction ids.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper

import android.content.Context
import app.resources.StringResources
import app.restrictions.RestrictedInformationResolver
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillType
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import mplay.search.SearchContent
import mplay.search.SearchContentPill
import mplay.search.SearchResultInfo

class SearchResultsMapper(
    private val context: Context,
    private val restrictionManager: RestrictedInformationResolver,
    private val factory: SearchResultInterceptorSelector
) {

    /**
     * This is a getter, so the string is read from the context on each use rather than once at
     * construction.
     */
    private val restrictedMessage get() = context.getString(StringResources.restrictedLabel)

    /**
     * The tracked count is the raw content size, before any items are dropped. For example, 5
     * entries with 2 lacking posters are tracked as 5 but yield 3 items.
     */
    suspend fun toPresentation(response: SearchResponse, searchId: String, searchTerm: String) =
        DataTransformationTracker.trackDataTransformation(
            "search",
            (response.content?.size ?: 0),
            searchId,
            searchTerm
        ) {
            // A null or zero match count gives false, and null content gives an empty list.
            SearchResultInfo(
                response.matches?.let { it > 0 } ?: false,
                response.content?.mapNotNull { toItemPresentation(it) } ?: emptyList()
            )
        }

    suspend fun toItemPresentation(data: ContentDetailDTO): SearchContent? =
        coroutineScope {
            val id = data.id
            // Returning null here lets mapNotNull in toPresentation drop the entry.
            id ?: return@coroutineScope null

            // validateData runs before any of the async mappings start.
            factory.resolveInterceptor(data).run {
                validateData(data)
                val epg = async {
                    mapToPresentation(data)
                }
                val startTime = async {
                    data.resolveDuration()
                }
                val imgs = async {
                    toPresentation(data)
                }
                // Items without a poster are not shown
                val images = imgs.await() ?: return@coroutineScope null
                if (images.poster.isNullOrEmpty()) return@coroutineScope null

                return@coroutineScope SearchContent(
                    id,
                    images,
                    restrictionManager.getRestrictedInformation(data.restrictedBy.orEmpty())
                        ?.toRestrictionPill(),
                    epg.await(),
                    startTime.await(),
                    restrictionManager.getRestrictedInformation(data.restrictedBy.orEmpty())
                        ?.let { listOf(it.id) }.orEmpty()
                )
            }
        }

    /**
     * Only the two NBCU cases produce a pill; the other listed types still add their id to the
     * restriction list.
     */
    private fun RestrictedInformationType.toRestrictionPill() = when (this) {
        RestrictedInformationType.NBCU_BLOCK,
        RestrictedInformationType.NBCU_NOT_LOGGED -> {
            SearchContentPill(
                restrictedMessage,
                PillType.RESTRICTED
            )
        }

        RestrictedInformationType.UNDER_AGE_BLOCK,
        RestrictedInformationType.NOT_ATP_MLB,
        RestrictedInformationType.NOT_LOGGED -> null
    }

}
