/*
 * Holds one addon's identifier and whether that addon is enabled.
 */
package com.quanerex.android.login.magiclink.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AddonResource(val id: String, val enabled: Boolean)
