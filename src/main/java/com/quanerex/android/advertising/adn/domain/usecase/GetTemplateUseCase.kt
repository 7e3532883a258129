/*
 * Resolves a template for an AdnComponentData and emits that same object with adnTemplateBase set.
 * It fetches by body when hasBody() is true and by queries otherwise. A null template or a thrown
 * exception is logged and stored on the params as an AdnTemplateError, so collectors get the
 * params back instead of an exception.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import ads.analytics.AdLogger
import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBase
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateError
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import repository.TemplateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ui.state2.UiState

class GetTemplateUseCase(private val repository: TemplateRepository) : UseCase<AdnComponentData, Flow<AdnComponentData>> {
    /**
     * Shared by every invocation; its "query" and "params" entries are overwritten on each failure
     * and passed as log attributes.
     */
    val cache = mutableMapOf<String, Any?>()

    override fun invoke(params: AdnComponentData): Flow<AdnComponentData> = flow {
        params.apply {
            // If the chosen source, body or queries, is null, the template becomes null and takes
            // the error branch.
            adnTemplateBase = if (hasBody())
                body?.let { repository.getTemplateFromBody(it).toTemplate() }
            else
                queries?.let { repository.getTemplate(it).toTemplate() }
        }
        if (params.adnTemplateBase != null) {
            emit(params)
        } else {
            // The query map is recorded before logging, then the params are emitted carrying an
            // InvalidTemplateException.
            cache["query"] = "${params.queries}"
            AdLogger.logError(
                adUnit = params.queries?.get("ad_unit").toString(),
                message = "adnTemplateBase is null",
                exception = Exception("${GetTemplateUseCase::class.java.simpleName} adnTemplateBase is null"),
                attributes = cache
            )

            emitError(params, TemplateError.InvalidTemplateException("${GetTemplateUseCase::class.java.simpleName} adnTemplateBase is null"))
        }
    }.catch { e ->
        cache["params"] = "$params"
        // Catches exceptions from the repository calls or from the cast in toTemplate.
        AdLogger.logError(
            adUnit = "${params.adnTemplate}",
            message = "Cannot create template with AdnComponentData",
            exception = Exception(e),
            attributes = cache
        )

        emitError(params, e)
    }

    private suspend fun FlowCollector<AdnComponentData>.emitError(params: AdnComponentData, throwable: Throwable) {
        params.apply {
            // Mutates the caller's params, replacing any template set earlier.
            adnTemplateBase = AdnTemplateError(throwable)
        }
        emit(params)
    }

    /**
     * Only Success yields a template. Error, Failure and Idle map to null, and a data payload that
     * is not an AdnTemplateBase throws on the cast.
     */
    private fun UiState.toTemplate(): AdnTemplateBase? =
        when (this) {
            is UiState.Error,
            is UiState.Failure,
            is UiState.Idle -> null
            is UiState.Success -> this.data as AdnTemplateBase?
        }

}
