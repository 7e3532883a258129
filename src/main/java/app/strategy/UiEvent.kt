package app.strategy

/**
 * What a screen's view model takes in or gives out: user intents, UI states and effects.
 */
interface UiEvent
