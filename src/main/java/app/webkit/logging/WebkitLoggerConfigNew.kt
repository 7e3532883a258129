/*
 * Logger settings: off by default, tagged "[WEBKIT]" unless overridden.
 */
package app.webkit.logging

data class WebkitLoggerConfigNew(
    val isEnabled: Boolean = false,
    val tag: String = "[WEBKIT]"
){
    companion object
}
