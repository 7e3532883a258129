/*
 * Wraps a list of addon entries in one model that is visible only inside this module.
 */
package com.quanerex.android.login.magiclink.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class AddonsResource(val addons: List<AddonResource>)
