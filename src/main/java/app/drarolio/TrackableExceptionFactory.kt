package app.drarolio

import com.quanerex.android.commons.brivilix.TrackableException

// Wraps this message in a TrackableException.
fun String.create(): TrackableException = TrackableException(this)
