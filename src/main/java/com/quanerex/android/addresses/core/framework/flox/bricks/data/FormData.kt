package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * General data for form use
 */
@Model
data class FormData(val errorMessages: Map<String, String> = emptyMap()) : Serializable
