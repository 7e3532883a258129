package com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper

import android.content.Context
import app.format.ContentTextFormatter
import app.live.epg.EpgListKt
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

/**
 * Selects the appropriate [SearchResultBFFInterceptor] based on the content type of the response.
 *
 * Instances are lazily created and reused.
 *
 * @param context Android context for string resources.
 * @param textFormatter Formatter for day/time strings.
 * @param epgHandler Handler for querying live program guides.
 */
class SearchResultInterceptorSelector(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    private val epgHandler: EpgListKt,
) {
    /**
     * Both instances are created on first use and kept for the life of the selector; the EPG one
     * keeps state between calls.
     */
    private var liveInterceptor: EpgSearchResultInterceptor? = null
    private var defaultInterceptor: SearchResultBFFInterceptor? = null

    /**
     * Returns the appropriate interceptor for the given content detail.
     * Live channels and live events get [EpgSearchResultInterceptor] (EPG-based data);
     * everything else gets the default [SearchResultBFFInterceptor].
     */
    fun resolveInterceptor(response: ContentDetailDTO): SearchResultBFFInterceptor {
        // A null type yields a null content type and always selects the default interceptor.
        val contentType = response.type?.parseContentType(response.tags)
        return if (
            contentType == ContentTypes.LIVECHANNEL || contentType == ContentTypes.LIVE_EVENT
        ) {
            // Live channels and live events share one EpgSearchResultInterceptor, so its cached
            // program is overwritten by whichever content was validated last.
            liveInterceptor ?: EpgSearchResultInterceptor(context, textFormatter, epgHandler)
                .also { liveInterceptor = it }
        } else {
            defaultInterceptor ?: SearchResultBFFInterceptor().also { defaultInterceptor = it }
        }
    }
}
