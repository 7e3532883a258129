package app.ads2;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdSource;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.advertising.AdvertisingConfig;

import kotlin.collections.m_2;

public final class AdConfigFactory {
    public final AdvertisingConfig createAdConfig(String tagUrl) {
        if (tagUrl != null) {
            return new AdvertisingConfig(m_2.e(new AdItem(new AdSource(AdSourceType.Ima, tagUrl, 0.0d, 0.0d, 12, null))), null, null, null, 14, null);
        }
        return null;
    }
}
