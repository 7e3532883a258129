/*
 * Lets callers add and remove quartile tracking per linear ad, register an AdEvent2 listener, and
 * read the current AdWithItems.
 */
package com.bitmovin.player.core.events2;

import com.bitmovin.player.core.advertising.AdWithItems;
import com.bitmovin.player.core.advertising.LinearAdWithItems;

public interface QuartileEventSource
{
    void addQuartileListener(LinearAdWithItems ad);

    void addListener(AdEvent2 listener);

    void removeQuartileListener(LinearAdWithItems ad);

    AdWithItems getState();
}
