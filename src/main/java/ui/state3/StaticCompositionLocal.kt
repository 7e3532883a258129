/*
 * Providable composition local that adds nothing to its parent; compositionLocalOf returns it.
 */
package ui.state3

import app.callback.NullaryFunction

internal class StaticCompositionLocal<T>(
        defaultFactory: NullaryFunction<T>
) : ProvidableCompositionLocal<T>(defaultFactory)
