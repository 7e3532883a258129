/*
 * UI actions: show SelreTix for the given params, or go back.
 */
package app.ui.state

import app.strategy.UiEvent
import schedule.SelreTixParams

sealed class UiIntent : UiEvent {
    data class SeeSelreTixUIntent(val params: SelreTixParams) : UiIntent()
    data object OnBackUIntent : UiIntent()

}
