/*
 * Immutable pairing of a uri string and a Long time value.
 */
package app.logout

data class CountDownTimerResource(val uri: String, val time: Long)
