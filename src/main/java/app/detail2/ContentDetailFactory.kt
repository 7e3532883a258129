/*
 * Picks and initializes a detail mapper from the content type, which is parsed from the response's
 * content type together with its tags. A live channel gets LiveEpgContentInfo, which also receives
 * the event listener and channelId. A live event gets LiveChannelMapper, which receives the event
 * listener. Any other type gets a plain ContentDetailMapper2. Every branch calls
 * onContentLoaded(response) before returning.
 */
package app.detail2

import android.content.Context
import app.epg.presentation.ContentDetailMapper2
import app.epg.presentation.LiveChannelMapper
import app.epg.presentation.LiveEpgContentInfo
import app.live.epg.EpgListKt
import app.restrictions.RestrictedInformationResolver
import app.format.ContentTextFormatter
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import ui.actions.ContentButtonsProvider

class ContentDetailFactory(
    private val context: Context,
    private val textFormatter: ContentTextFormatter,
    private val restrictionManager: RestrictedInformationResolver,
    private val listener: ContentButtonsProvider? =null,
    private val eventListener: EpgListKt? =null
) {


    fun create(response: ContentDetailResponse, channelId: Long?): ContentDetailMapper2 {

        val contentInfo = response.content
        // If the content or its type is null, type stays null and the else branch builds a plain
        // ContentDetailMapper2.
        val type = contentInfo?.type?.let{
             it.parseContentType(contentInfo.tags)
        }

        return when (type) {
            // channelId is passed on only here; the other mappers never see it.
            ContentTypes.LIVECHANNEL ->
                LiveEpgContentInfo(
                    context, textFormatter, restrictionManager, listener,eventListener,
                    channelId
                )
                    .apply { onContentLoaded(response) }

            ContentTypes.LIVE_EVENT ,

            ->
             LiveChannelMapper(context,textFormatter,restrictionManager,listener,eventListener )
             .apply{onContentLoaded(response)}

            else ->
                ContentDetailMapper2(
                    context, textFormatter, restrictionManager, listener)
                    .apply { onContentLoaded(response) }
        }
    }

}
