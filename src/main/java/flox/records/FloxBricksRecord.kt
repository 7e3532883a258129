/*
 * Concrete FloxRecord whose equality and copy cover module and data.
 */
package flox.records

internal data class FloxBricksRecord(
    override val module: String,
    override val data: List<Any?>
) : FloxRecord(module, data)
