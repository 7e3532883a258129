package app.net.extensions

import okhttp3.Response

/**
 * Returns true if this response has a non-empty x-scp header.
 */
val Response.hasScpHeader get() = header("x-scp").isNullOrEmpty().not()
