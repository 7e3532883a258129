/*
 * Holds an enabled flag beside a suspending factory that builds a Capability from a Context, or
 * null.
 */
package capability2

import android.content.Context
import com.quanerex.android.mivitra.utils.capabilities.model.Capability

class CreateCapabilityConfig(
        val enabled: Boolean,
        val createCapability: suspend (Context) -> Capability?
)
