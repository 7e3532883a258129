/*
 * Immutable pair of a position index and a title string; only the index has a getter.
 */
package app.network.headers;

public class IndexedTitle {

    public final int index;
    public final String title;

    public IndexedTitle(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }
}
