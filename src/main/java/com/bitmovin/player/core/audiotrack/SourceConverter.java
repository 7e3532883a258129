/*
 * Converts a source id into a NavigationFactory, and maps one back to a name.
 */
package com.bitmovin.player.core.audiotrack;

import media.NavigationFactory;

public interface SourceConverter {
    NavigationFactory createSource(String id);

    String getSourceName(NavigationFactory source);
}
