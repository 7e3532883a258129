package com.quanerex.android.mivitra.component.errors.throwables

import java.net.SocketTimeoutException

/**
 * Exception used to show the Connection Error message and simulate that
 * the connection timed out.
 *
 */
internal class WebkitConnectionException(override val message: String) : SocketTimeoutException()
