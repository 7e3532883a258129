/*
 * Pairs an action name with its arguments for one native action call.
 */
package com.quanerex.android.mivitra.core.action

data class NativeActionRequest(
    val action: String,
    val args: NativeActionArgs
)
