/*
 * Sealed set of source failures, each with a message. The message is optional for IoError, which
 * can also keep its IOException cause privately.
 */
package com.bitmovin.player.core.playback

import java.io.IOException

//Error types
internal sealed class SourceError(val message: String?) {
    class IoError(message: String? = null, private val cause: IOException? = null) : SourceError(message)
    class GenericError(message: String) : SourceError(message)
}
