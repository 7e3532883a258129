/*
 * Older template lookup that emits the AdnTemplate itself rather than the params object. It
 * queries the repository by body or by queries and unwraps a Success state. When no AdnTemplate
 * results, it logs the request data and throws InvalidTemplateException from the flow instead of
 * emitting.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBase
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import repository.TemplateRepository
import ads.analytics.AdLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ui.state2.UiState

class OldGetTemplateUseCase(
    private val repository: TemplateRepository
) : UseCase<AdnComponentData?, Flow<AdnTemplate>> {

    override operator fun invoke(params: AdnComponentData?): Flow<AdnTemplate> = flow {
        val template: AdnTemplateBase? = when {
            // Null params skips both lookups. hasBody() alone picks the branch, so a body lookup
            // that yields null does not fall back to queries.
            params != null && params.hasBody() -> params.body?.let { extractTemplate(repository.getTemplateFromBody(it)) }
            else -> params?.queries?.let { extractTemplate(repository.getTemplate(it)) }
        }
        (template as? AdnTemplate)?.also {
            emit(it)
        } ?: run {
            val metadata: Map<String, String> = mutableMapOf<String, String>().apply {
                // Queries are logged when present. Otherwise the body is logged, which prints
                // "null" when params or body is null.
                if (!params?.queries.isNullOrEmpty()) {
                    put("queries", "${params?.queries}")
                } else {
                    put("body", "${params?.body}")
                }
            }
            AdLogger.logError(
                adUnit = "adUnit is null",
                message = "adnTemplate is null",
                exception = Exception("${OldGetTemplateUseCase::class.java.simpleName} adnTemplate is null"),
                attributes = metadata
            )
            // Throwing ends the flow without any emission, so collectors must handle this
            // exception themselves.
            throw TemplateError.InvalidTemplateException("${OldGetTemplateUseCase::class.java.simpleName} adnTemplate is null")
        }
    }

    /**
     * Only Success yields a template. Its cast throws if data is not an AdnTemplateBase, and that
     * exception leaves the flow uncaught.
     */
    private fun extractTemplate(uiState: UiState): AdnTemplateBase? = when (uiState) {
        is UiState.Success -> uiState.data as AdnTemplateBase
        is UiState.Idle -> null // empty
        is UiState.Error -> null
        is UiState.Failure -> null
    }
}
