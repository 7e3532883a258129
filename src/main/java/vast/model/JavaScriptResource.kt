/*
 * One script resource: URI, API framework and nullable browserOptional flag.
 */
package vast.model

data class JavaScriptResource(
        val apiFramework: String,
        val browserOptional: Boolean?,
        val uri: String
)
