/*
 * Holds one process-wide, mutable error configuration, initially built with false.
 */
package app.webkit4

object ErrorConfigStore {
    var errorConfig: WebkitErrorConfig = WebkitErrorConfig(false)
}
