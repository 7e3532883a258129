package capability2

import app.callback.BinaryFunction

/**
 * Pairs an enabled flag with the function used to create the capability.
 */
class CreateCapabilityConfig(
        val isEnabled: Boolean,
        val createCapability: @JvmSuppressWildcards BinaryFunction
)
