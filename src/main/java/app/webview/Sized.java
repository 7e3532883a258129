/*
 * Declares a size query, with a volatile shared instance that starts as a ResourceIdProvider.
 */
package app.webview;

import app.network.headers.ResourceIdProvider;

public interface Sized {
    int size();

    public static abstract class Holder {
        public static volatile Sized instance = new ResourceIdProvider();

        public static Sized getInstance() {
            return instance;
        }
    }
}
