package com.bitmovin.player.core.state

/**
 * Actions are representations of the narrative of what happened during
 * the operation of the player.
 *
 * They can be dispatched to trigger updates on the state store.
 */
sealed class StoreAction {

    /**
     * Follow-up actions; the store dispatches each one after this action, depth first.
     */
    open val actions: List<StoreAction> = emptyList()
}
