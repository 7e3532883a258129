/*
 * Fetches an ADN template over HTTP and maps the response to a UiState. fetchTemplate branches on
 * the status code and hands successful bodies to parseBody. parseBody converts the raw map into
 * AdnResponseDTO through a JSON tree round trip. A parse failure is logged and returned as
 * Failure.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote

import ads.analytics.AdLogger
import com.quanerex.android.advertising.adn.data.datasource.remote.model.AdnResponseDTO
import com.quanerex.android.commons.serialization.GsonParser
import retrofit2.Response
import ui.state2.UiState

class AdnTemplateRemoteDataSource(
    private val adnApi: AdnApi,
    private val gsonParser: GsonParser,
) {

    suspend fun fetchTemplate(params: Map<String, String>): UiState =
        adnApi.getAdnTemplate(params).let { response ->
            when {
                // A 204 counts as successful, so it is excluded here to fall through to Idle. The
                // body is copied into a LinkedHashMap to match parseBody's parameter type.
                response.isSuccessful && !response.isNoContent() ->
                    parseBody(LinkedHashMap(response.body()))

                response.isNoContent() -> UiState.Idle

                else -> UiState.Error(response.code(), response.message())
            }
        }

    /**
     * A null data field is treated as a parse failure through checkNotNull. The logged ad unit
     * comes from the placement_id found in the body's toString text. For example,
     * {placement_id=abc, x=1} gives abc. With no match, it becomes the string "null".
     */
    fun parseBody(body: LinkedHashMap<String, Any>): UiState =
        runCatching {
            gsonParser.toAdnResponse(body)
                .also { checkNotNull(it.data) }
                .let { UiState.Success(it) }
        }.getOrElse { throwable ->
            AdLogger.logError(
                adUnit = body.toString()
                    .let { bodyText ->
                        Regex("placement_id=([^,]+)").find(
                            bodyText,
                        )?.groupValues?.get(1)
                    }.toString(),
                message = "parsing_error",
                exception = Exception(throwable),
                mutableMapOf("body" to body.toString()),
            )
            UiState.Failure(throwable)
        }

    // Round-trips the raw body through the parser to obtain the typed response.
    private fun GsonParser.toAdnResponse(body: Any): AdnResponseDTO =
        fromJson(toJsonTree(body), AdnResponseDTO::class.java) as AdnResponseDTO

    private fun Response<*>.isNoContent() = code() == 204
}
