/*
 * Exposes two flows for an ad: its errors and its state.
 */
package com.bitmovin.player.core.ima;

public interface AdFlowProvider {
    kotlinx.coroutines.flow.n_2 getAdErrorFlow();

    kotlinx.coroutines.flow.n_2 getAdStateFlow();
}
