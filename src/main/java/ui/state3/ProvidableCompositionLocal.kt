package ui.state3

import app.callback.NullaryFunction

abstract public class ProvidableCompositionLocal<T>(
        defaultFactory: NullaryFunction<T>
) : ComposeLocal<T>(defaultFactory) {
    /**
     * Creates a [ProvidedValue] binding this [ProvidableCompositionLocal] to [value], for use
     * in a call to [CompositionLocalProvider].
     *
     * @see CompositionLocalProvider
     * @see compositionLocalOf
     */
    fun provides(value: T): ProvidedValue<T> {
        // Values made here always allow overriding.
        return ProvidedValue<T>(this, value, canOverride = true)
    }
}
