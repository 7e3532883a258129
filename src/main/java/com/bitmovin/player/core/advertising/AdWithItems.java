package com.bitmovin.player.core.advertising;

import com.bitmovin.player.api.advertising.Ad;

import java.util.List;

/**
 * An ad that also exposes its item list; the list element type is not declared here.
 */
public interface AdWithItems extends Ad {
    List getItems();
}
