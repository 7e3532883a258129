/*
 * Supplies one AndesListViewItemSize value through getSize for list items.
 */
package ui.list.size;

import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize;

public interface ItemSizeProvider {
    AndesListViewItemSize getSize();
}
