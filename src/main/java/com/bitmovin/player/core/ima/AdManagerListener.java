/*
 * Callback that receives an AdItemState once its ads manager is ready.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.core.ads2.AdItemState;

public interface AdManagerListener {
    void onAdManagerReady(AdItemState adItemState);
}
