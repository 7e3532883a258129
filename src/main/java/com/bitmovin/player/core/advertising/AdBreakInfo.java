package com.bitmovin.player.core.advertising;

import com.bitmovin.player.api.advertising.AdBreak;

import java.util.List;

/**
 * An ad break whose ad list is declared as a plain List.
 */
public interface AdBreakInfo extends AdBreak {
    /**
     * Overrides the inherited ad list accessor with a raw List return type.
     */
    @Override
    List getAds();
}
