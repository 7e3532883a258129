/*
 * Declares a sealed generic base class that holds an optional name, null by default.
 */
package com.bitmovin.player.core.state

internal sealed class NamedValue<T>(val name: String? = null) {
}
