/*
 * Wraps one URL, which may be null when none is given.
 */
package com.quanerex.android.wallet.home.api.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AsyncCall(val url: String?)
