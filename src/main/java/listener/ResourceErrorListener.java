package listener;

import okio.Source;

/**
 * Outcome of fetching one on-demand resource: its bytes, or why they could not be had.
 */
public interface ResourceErrorListener {
    void onError(String resourceName, Throwable cause);

    void onSource(String resourceName, Source source);
}
