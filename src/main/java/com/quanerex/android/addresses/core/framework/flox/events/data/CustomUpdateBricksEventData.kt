/*
 * Pairs an optional request payload with a required, string-keyed map of ReplaceData values.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class CustomUpdateBricksEventData(val requestData: RequestWithArgumentsEventData?, val updateBricks: Map<String, ReplaceData>) : Serializable
