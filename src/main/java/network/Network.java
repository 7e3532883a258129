package network;

import java.io.IOException;

import okio.Source;

/**
 * Where on-demand resources are fetched from by name.
 */
public interface Network {
    Source open(String name) throws IOException;
}
