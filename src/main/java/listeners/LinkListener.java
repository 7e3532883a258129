package listeners;

import app.analytics2.Link2;

/**
 * Told about the links a challenge screen changes, selects or clicks; each is optional.
 */
public interface LinkListener {
    default void onLinkChanged(Link2 link) {
    }

    default void onLinkSelected(Link2 link) {
    }

    default void onLinkClicked(Link2 link) {
    }
}
