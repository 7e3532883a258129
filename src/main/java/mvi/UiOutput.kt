package mvi

/**
 * What a screen's view model gives out: its UI states and effects.
 */
interface UiOutput
