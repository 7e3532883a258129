package com.bitmovin.player.core.registry

import com.bitmovin.player.core.state.NamedValue
import kotlin.reflect.KClass

/**
 * This exception will be thrown when trying to access a state that has not been registered ([NamedValue]).
 */
internal class StateNotRegisteredException(stateClass: KClass<out NamedValue>, id: String?) :
    RuntimeException("No state for ${stateClass.simpleName} with ID $id is registered.")
