/*
 * Turns a source type and a media format into a display label.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.api.source.SourceType;

public interface LabelFormatter {
    String formatLabel(SourceType sourceType, M0.u_2 mediaFormat);
}
