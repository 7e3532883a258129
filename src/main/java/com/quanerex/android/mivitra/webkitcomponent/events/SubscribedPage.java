/*
 * Immutable serializable value holding an event method, an index and a URL, all set once in the
 * constructor.
 */
package com.quanerex.android.mivitra.webkitcomponent.events;

import java.io.Serializable;

public class SubscribedPage implements Serializable {

    private final String eventMethod;
    private final String index;
    private final String url;

    public SubscribedPage(String eventMethod, String index, String url) {
        this.eventMethod = eventMethod;
        this.index = index;
        this.url = url;
    }

    /**
     * Returns the eventMethod value given to the constructor; no separate title is stored.
     */
    public String getTitle() {
        return eventMethod;
    }

    public String getCurrentIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }
}
