package com.bitmovin.player.core.registry

import com.bitmovin.player.core.state.NamedValue

/**
 * This exception will be thrown when trying to register multiple states for the same [NamedValue].
 */
internal class StateAlreadyRegisteredException(state: NamedValue, id: String?) :
    RuntimeException("A state for ${state::class.simpleName} with ID $id is already registered.")
