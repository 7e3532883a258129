/*
 * Map key for a state: equal when both class and id match, and the id may be null.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

internal data class StoreRegistration(val stateClass: KClass<*>, val storeId: String?)
