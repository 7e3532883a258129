/*
 * Stateless ItemSizeProvider whose getSize returns AndesListViewItemSize.LARGE on every call.
 */
package ui.list.size;

import com.quanerex.android.jaltebex.list.size.AndesListViewItemSize;

public final class LargeItemSize implements ItemSizeProvider {
    @Override
    public AndesListViewItemSize getSize() {
        return AndesListViewItemSize.LARGE;
    }
}
