/*
 * Builds a player advertising config with one Ima-type ad source for a tag URL, and returns null
 * when no tag URL is given.
 */
package app.ads2;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdSource;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.advertising.AdvertisingConfig;

import java.util.Collections;

public final class AdConfigFactory {
    public final AdvertisingConfig createAdConfig(String tagUrl) {
        // A null tag means no ads, so callers get null rather than a config with an empty item
        // list.
        if (tagUrl != null) {
            return new AdvertisingConfig(Collections.singletonList(new AdItem(new AdSource(AdSourceType.Ima, tagUrl))));
        }
        return null;
    }
}
