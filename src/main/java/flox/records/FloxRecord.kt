/*
 * Sealed record base: toMap("o", "a") yields {o: {module: module, a: data}}.
 */
package flox.records

internal sealed class FloxRecord(
    open val module: String,
    open val data: List<Any?>
) {

    fun toMap(keyObject: String, keyArray: String) = mapOf(
        keyObject to mapOf(
            "module" to module,
            keyArray to data
        )
    )

    companion object
}
