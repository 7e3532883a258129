/*
 * Resolves a template for an AdnComponentData as a cold flow. It looks the template up in the
 * repository by body or by queries, attaches the result to the same params object and emits that
 * object once. Repository states other than Success, and exceptions raised upstream, are logged
 * and become an emitted AdnTemplateError or AdnTemplateEmpty rather than a thrown error.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBase
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateEmpty
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateError
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import repository.TemplateRepository
import ads.analytics.AdLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ui.state2.UiState

/**
 * Main difference from V1 is that this one returns an AdnComponentData
 */
class GetTemplateV2UseCase(
    private val repository: TemplateRepository
) : UseCase<AdnComponentData, Flow<AdnComponentData>> {

    override operator fun invoke(params: AdnComponentData): Flow<AdnComponentData> = flow {
        // The body is used only when it is non-null and hasBody() is true. Otherwise, or if the
        // body branch yields null, the queries are used. With neither available the state stays
        // null.
        val uiState: UiState? = params.body?.takeIf {
            params.hasBody()
        }?.let {
            repository.getTemplateFromBody(it)
        } ?: params.queries?.let {
            repository.getTemplate(it)
        }

        when (uiState) {
            is UiState.Success -> (uiState.data as AdnTemplateBase).let {
                emitTemplate(params, it)
            }

            is UiState.Idle -> emitTemplate(params) // se emite empty
            is UiState.Error -> emitError(params, uiState.message)
            is UiState.Failure -> emitError(params, th = uiState.e)
            // Neither a body nor queries produced a state, so the default message and
            // InvalidTemplateException are used.
            null -> emitError(params)
        }
    }.catch { e ->
        AdLogger.logError(
            adUnit = params.adnTemplate.toString(),
            message = "Cannot create template with AdnComponentData",
            exception = TemplateError.InvalidTemplateException(e.message),
            attributes = mapOf("params" to "$params")
        )
        // Collectors still receive one AdnComponentData carrying the error template instead of
        // seeing the exception.
        emitTemplate(
            params,
            AdnTemplateError(e)
        )
    }

    suspend fun FlowCollector<AdnComponentData>.emitTemplate(
        data: AdnComponentData,
        template: AdnTemplateBase? = null
    ) {
        // This mutates the caller's params object in place. A null template becomes
        // AdnTemplateEmpty, so this path never leaves adnTemplateBase null.
        data.adnTemplateBase = template ?: AdnTemplateEmpty()
        emit(data)
    }

    suspend fun FlowCollector<AdnComponentData>.emitError(
        params: AdnComponentData,
        msg: String? = null,
        th: Throwable? = null
    ) {
        val msgError = msg ?: "GetTemplateV2UseCase adnTemplateBase is null"
        // A supplied throwable becomes the error template's cause. Otherwise one is built from the
        // message, so a null state gives InvalidTemplateException with the default text.
        val exception = th ?: TemplateError.InvalidTemplateException(msgError)
        // The adUnit is taken from the ad_unit query. With no queries or no such key it is logged
        // as the text "null". The logged exception carries only the message, not th.
        AdLogger.logError(
            adUnit = (params.queries?.get("ad_unit") as String?).toString(),
            message = "adnTemplateBase is null",
            exception = Exception(msgError),
            attributes = mapOf(
                "query" to "${params.queries}"
            )
        )
        // Emit template error
        emitTemplate(params, AdnTemplateError(exception))
    }
}
