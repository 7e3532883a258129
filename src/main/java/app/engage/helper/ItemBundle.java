/*
 * Holds an immutable snapshot of the items in an ItemListBuilder and converts them into a Bundle
 * of parcelables.
 */
package app.engage.helper;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import model.Item;

public final class ItemBundle {
    public final ImmutableList items;

    public ItemBundle(ItemListBuilder builder) {

        ImmutableList list = ItemListBuilder.itemsOf(builder).build();
        items = list;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An empty list yields an empty Bundle without key "A"; otherwise, for example, two items
        // give a two-element list of their toParcelable results, in the same order, under "A".
        if (!items.isEmpty()) {
            ArrayList list = new ArrayList<>();
            List immutableList = this.items;
            int size = immutableList.size();
            int i = 0;
            for (; i < size; ++i) {
                Item item = (Item) immutableList.get(i);
                Object parcelable = item.toParcelable();
                list.add(parcelable);
            }

            bundle.putParcelableArrayList("A", list);
        }

        return bundle;
    }

}
