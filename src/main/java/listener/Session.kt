package listener

/**
 * Data model for session.
 */
data class Session(val id: String, val isDiscarded: Boolean)
