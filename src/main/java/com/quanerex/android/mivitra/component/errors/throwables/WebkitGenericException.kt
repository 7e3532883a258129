/*
 * Plain Throwable whose message and cause are both optional and null by default.
 */
package com.quanerex.android.mivitra.component.errors.throwables

class WebkitGenericException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Throwable()
