/*
 * Process-wide mutable logger config, defaulting to disabled with the standard tag.
 */
package app.webkit.logging

object WebkitLoggerConfigHolder {
    var config = WebkitLoggerConfigNew()
}
