/*
 * Sealed UI event family for season effects, holding only a no-effect singleton.
 */
package app.season.state

import app.strategy.UiEvent

sealed class SeasonEffectBase: UiEvent {
    object NoSeasonEffect: SeasonEffectBase()
}
