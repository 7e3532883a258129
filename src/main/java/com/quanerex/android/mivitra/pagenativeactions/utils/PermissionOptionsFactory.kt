/*
 * Builds the permission options map, pairing a fixed project value with the caller's context
 * action name.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import com.quanerex.android.mobile_permissions.permissions.enums.OptionType

internal object PermissionOptionsFactory {

    fun buildOptions(contextActionName: String): Map<OptionType, String> {
        return mapOf(
            OptionType.PROJECT to "webkit-android",
            OptionType.CONTEXT to contextActionName,
        )
    }
}
