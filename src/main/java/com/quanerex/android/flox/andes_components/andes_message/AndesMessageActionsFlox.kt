/*
 * Groups the optional primary, secondary and link actions; the view builder attaches each only
 * when its label is non-empty.
 */
package com.quanerex.android.flox.andes_components.andes_message

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesMessageActionsFlox(
    val primary: AndesMessageActionFlox? = null,
    val secondary: AndesMessageActionFlox? = null,
    val link: AndesMessageActionFlox? = null,
) : Serializable
