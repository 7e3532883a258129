/*
 * Bundles one no-argument callback per button-list action. As a data class, equality compares all
 * seven callbacks.
 */
package ui.actions

import app.callback.NullaryFunction

data class ButtonListActions(
    val onPlay: NullaryFunction,
    val onRestart: NullaryFunction,
    val onMoreInformation: NullaryFunction,
    val onRelatedContent: NullaryFunction,
    val onEpisodes: NullaryFunction,
    val onDeleteFromKeepWatching: NullaryFunction,
    val onSelreTix: NullaryFunction
)
