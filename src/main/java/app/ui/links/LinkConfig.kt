/*
 * Holds link ranges, which may be null, together with a single listener callback.
 */
package app.ui.links

import app.callback.UnaryFunction

class LinkConfig (
    val links: List<LinkRange?>,
    val listener: UnaryFunction,
)
