/*
 * Contract for offline content: it lists tracks and variants for given options, reports whether it
 * is downloading or ready, accepts listeners and can be released.
 */
package com.bitmovin.player.core.offline2;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import java.util.List;

public interface OfflineContent2 {

    void addListener(OfflineDownloadListener listener);

    List getTracks(OfflineContentOptions options);

    List getVariants(OfflineContentOptions options);

    OfflineContentOptions getOptions();

    boolean isDownloading();

    boolean isReady();

    void release();
}
