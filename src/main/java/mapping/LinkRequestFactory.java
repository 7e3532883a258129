package mapping;

import app.analytics2.Link2;
import navigation.NavigationRequest;

/**
 * The navigation request that opens a link: its type and its destination.
 * Written from its callers (user blocker's ShieldActivity).
 */
public final class LinkRequestFactory {
    private LinkRequestFactory() {
    }

    public static NavigationRequest forLink(Link2 link) {
        return new NavigationRequest.Builder(link.getType(), link.getLink()).build();
    }
}
