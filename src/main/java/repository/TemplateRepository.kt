package repository

import ui.state2.UiState

/**
 * ADN templates, by the ad's queries or from an answer body already at hand.
 */
interface TemplateRepository {
    suspend fun getTemplate(context: Map<String, String>): UiState

    fun getTemplateFromBody(body: LinkedHashMap<String, Any>): UiState
}
