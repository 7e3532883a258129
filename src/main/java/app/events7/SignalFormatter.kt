package app.events7

/**
 * Formats the propagated signals of a provider, as one line and as key-value entries.
 */
interface SignalFormatter {
    fun format(context: SignalContext): String

    fun toMap(context: SignalContext): Map<String, String>
}
