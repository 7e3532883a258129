/*
 * Wraps a WebResourceResponse and exposes its HTTP status code; a null response makes
 * getStatusCode throw NullPointerException.
 */
package app.network.headers;

import android.webkit.WebResourceResponse;

public class ResourceResponseWrapper {

    public final WebResourceResponse response;

    public ResourceResponseWrapper(WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }
}
