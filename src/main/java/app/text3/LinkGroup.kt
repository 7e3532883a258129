/*
 * Pairs a list of links of any element type with a single UnaryFunction listener.
 */
package app.text3

import app.callback.UnaryFunction

class LinkGroup(val links: List<*>, val listener: UnaryFunction)
