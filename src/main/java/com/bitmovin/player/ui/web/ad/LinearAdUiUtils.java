/*
 * Tells whether an ad requests UI, by way of a private check.
 */
package com.bitmovin.player.ui.web.ad;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.LinearAd;
import com.bitmovin.player.api.advertising.LinearAdUiConfig;

public abstract class LinearAdUiUtils {

    public static final boolean isUiRequested(Ad ad) {
        return requestsUi(ad);
    }

    private static final boolean requestsUi(Ad ad) {
        LinearAd linearAd;
        // Non-linear ads and null fail this test, and a missing UI config also counts as no
        // request, so only a LinearAd whose config reports requestsUi returns true.
        if (ad instanceof LinearAd) {
            linearAd = (LinearAd) ad;
        } else {
            linearAd = null;
        }
        if (linearAd != null) {
            LinearAdUiConfig uiConfig = linearAd.getUiConfig();
            if (uiConfig != null && uiConfig.getRequestsUi()) {
                return true;
            }
        }
        return false;
    }
}
