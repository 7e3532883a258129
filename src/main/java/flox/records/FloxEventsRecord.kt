/*
 * Concrete FloxRecord variant; data class equality compares module and data.
 */
package flox.records

internal data class FloxEventsRecord(
    override val module: String,
    override val data: List<Any?>
) : FloxRecord(module, data)
