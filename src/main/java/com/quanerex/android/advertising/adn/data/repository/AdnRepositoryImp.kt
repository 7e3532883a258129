/*
 * Turns data-source results into template UI states. The suspend network path and the synchronous
 * body-parsing path both hand their UiState to mapToTemplate. That method converts a Success
 * payload into a template and passes Idle, Error and Failure through unchanged. A Success whose
 * payload maps to null is logged as a parsing error and becomes Idle.
 */
package com.quanerex.android.advertising.adn.data.repository

import adn.mapper.toAdnTemplate
import ads.analytics.AdLogger
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnTemplateRemoteDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.model.AdnResponseDTO
import repository.TemplateRepository
import ui.state2.UiState

class AdnRepositoryImp(private val dataSource: AdnTemplateRemoteDataSource) :
    TemplateRepository {

    override suspend fun getTemplate(context: Map<String, String>): UiState {
        val state = dataSource.fetchTemplate(context)
        return mapToTemplate(state)
    }

    override fun getTemplateFromBody(body: LinkedHashMap<String, Any>): UiState {
        val state = dataSource.parseBody(body)
        return mapToTemplate(state)
    }

    /**
     * The Success branch casts data to AdnResponseDTO, so every data-source method feeding this
     * must put that type inside Success.
     */
    fun mapToTemplate(state: UiState): UiState {
        return when(state){
            is UiState.Success -> {
                (state.data as AdnResponseDTO).toAdnTemplate()?.let {
                    UiState.Success(it)
                } ?: run {
                    AdLogger.logError(
                        "adUnit null",
                        "parsing_error",
                        Exception("Error on map response to template"),
                        linkedMapOf("adnTemplateState.data" to state.data.toString())
                    )
                    // Idle rather than Error, so callers see no template and no error state after
                    // the log.
                    UiState.Idle
                }
            }
            is UiState.Idle -> {
                state
            }
            is UiState.Error -> {
                state
            }
            is UiState.Failure -> {
                state
            }
        }
    }
}
