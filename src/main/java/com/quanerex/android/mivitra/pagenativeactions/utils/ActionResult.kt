/*
 * Sealed result type for actions; Success optionally carries any value.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

sealed class ActionResult {

    class Success(val value: Any? = null) : ActionResult()
}
