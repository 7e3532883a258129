/*
 * Immutable titled group of items. The no-argument constructor gives an empty title and an
 * immutable empty list, and a supplied list is stored as given, not copied.
 */
package app.search;

import java.util.Collections;
import java.util.List;

public final class ItemsSection {

    public final String title;

    public final List items;

    public ItemsSection() {
        this("", Collections.emptyList());
    }

    public List getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public ItemsSection(final String title, final List items) {
        this.title = title;
        this.items = items;
    }
}
