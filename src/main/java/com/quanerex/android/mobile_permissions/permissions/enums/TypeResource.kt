/*
 * Two resource kinds, parcelled by constant name, so renaming one breaks reading.
 */
package com.quanerex.android.mobile_permissions.permissions.enums

import androidx.annotation.Keep

@Keep
enum class TypeResource {
    ILLUSTRATION,
    LOTTIE
}
