/*
 * Pairs a custom action's name with a mutable attributes map whose values may be null.
 */
package listener

data class CustomAction(
    val name: String,
    val attributes: MutableMap<String, Any?>
)
