package ui.state3

import app.callback.NullaryFunction

/**
 * Sealed, so every kind of local is declared in this package.
 */
sealed class ComposeLocal<T>(defaultFactory: NullaryFunction<T>) {
    /**
     * Holds the value lazily produced by the default factory the first time it is read.
     */
    @JvmField
    val lazyDefault: LazyStateValue<T>
    /**
     * The factory does not run here; it runs on the first read of `lazyDefault`.
     */
    init { lazyDefault = LazyStateValue<T>(defaultFactory) }
}
