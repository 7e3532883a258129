package ui.state3

/**
 * Associates a [compositionLocal] key to a [value] in a call to [CompositionLocalProvider].
 */
class ProvidedValue<T>(
    val compositionLocal: ComposeLocal<T>,
    val value: T,
    val canOverride: Boolean
)
