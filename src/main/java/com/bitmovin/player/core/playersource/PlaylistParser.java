/*
 * Parses raw bytes fetched from a URI into a list, possibly throwing IOException.
 */
package com.bitmovin.player.core.playersource;

import java.io.IOException;
import java.util.List;

public interface PlaylistParser {
    List parse(byte[] data, String uri) throws IOException;
}
