package app.ui.event

/**
 * What a screen's view model emits or takes: its states, intents and effects.
 */
interface UiEvent
