package ui.state2

/**
 * Marks a listener of an ad's fetch (the ADN view model, a shimmer template's holder).
 */
interface FetchListener
