/*
 * Declares abstract accessors for an environment's optional version and its required client id.
 */
package app.config5

abstract class BaseConfig(private val version: String?, private val clientId: String) {
    abstract fun getVersion(): String?

    abstract fun getClientId(): String
}
