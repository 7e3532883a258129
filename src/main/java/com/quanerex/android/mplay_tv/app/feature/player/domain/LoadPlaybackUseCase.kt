/*
 * Turns playback info into either a restriction result or the playback model itself. Each model
 * that the info flow emits is checked against its sites and title restriction. A non-null
 * validation result is emitted in place of the model. Otherwise the requested and returned content
 * types must be compatible before the model is emitted.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import contenttype.toContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoadPlaybackUseCase(
    private val getPlaybackInfoUseCase: GetPlaybackInfoUseCase,
    private val validatePlaybackRestrictionUseCase: ValidatePlaybackRestrictionUseCase,
) {
    fun execute(
        contentId: String,
        contentType: String?,
    ): Flow<Any> =
        flow {
            getPlaybackInfoUseCase.execute(contentId).collect { model: PlaybackInfoModel ->
                val sites = model.playbackToken().sites()
                val titleRestriction = model.playbackToken().content()?.restriction()
                val contentTitle = model.playbackToken().content()?.title()

                val validation =
                    validatePlaybackRestrictionUseCase.execute(
                        sites = sites,
                        titleRestriction = titleRestriction,
                        contentTitle = contentTitle,
                    )

                if (validation != null) {
                    emit(validation)
                } else {
                    val responseType = model.playbackToken().content()?.type()
                    val requestType = contentType

                    // A mismatch throws inside the flow, so the collector gets the exception
                    // instead of a value.
                    if (!areContentTypesCompatible(responseType, requestType)) {
                        throw Exception("invalid content type parameter")
                    }

                    emit(model)
                }
            }
        }

    private fun areContentTypesCompatible(
        responseType: String?,
        requestType: String?,
    ): Boolean {
        // A null type on either side, or one that toContentType maps to null, counts as
        // incompatible.
        val type2 =
            requestType?.toContentType() ?: return false
        val type1 =
            responseType?.toContentType() ?: return false

        // Show and episode match each other in both directions, so requesting SHOW passes for an
        // EPISODE response. Any other pair must be equal.
        return when {
            type2 == ContentTypes.SHOW && type1 == ContentTypes.EPISODE -> true
            type2 == ContentTypes.EPISODE && type1 == ContentTypes.SHOW -> true
            type2 == type1 -> true
            else -> false
        }
    }
}
