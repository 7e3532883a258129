/*
 * Disposable callback that receives an ad's AdItemState once the ad is displayed.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.ads2.AdItemState;

public interface AdDisplayListener extends Disposable {
    void onAdDisplayed(AdItemState adItemState);
}
