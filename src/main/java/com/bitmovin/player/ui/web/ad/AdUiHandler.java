/*
 * Disposable handler that exposes the Ad it works on.
 */
package com.bitmovin.player.ui.web.ad;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.base.internal.Disposable;

public interface AdUiHandler extends Disposable {
    Ad getAd();
}
