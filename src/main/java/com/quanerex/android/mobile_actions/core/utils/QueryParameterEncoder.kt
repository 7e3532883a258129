/*
 * Turns a value into that value followed by the literal text "=...".
 */
package com.quanerex.android.mobile_actions.core.utils

internal object QueryParameterEncoder : (String) -> String {
    override fun invoke(value: String): String = "$value=..."
}
