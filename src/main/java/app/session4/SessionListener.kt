package app.session4

/**
 * Told the observability session's id each time it starts or changes.
 */
interface SessionListener {
    fun onSessionId(identifier: String)
}
