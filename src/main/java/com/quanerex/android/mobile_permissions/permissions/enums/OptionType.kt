/*
 * Three option kinds; @Keep stops code shrinking from removing or renaming them.
 */
package com.quanerex.android.mobile_permissions.permissions.enums

import androidx.annotation.Keep

@Keep
enum class OptionType {
    PROJECT,
    CONTEXT,
    INTENT_NO_FLAG
}
