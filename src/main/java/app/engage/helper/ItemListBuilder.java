/*
 * Accumulates Item objects in an immutable-list builder; addItem chains, and the static itemsOf
 * exposes the builder so ItemBundle can build its list from it.
 */
package app.engage.helper;

import com.google.common.collect.ImmutableList;

import model.Item;

public final class ItemListBuilder {
    public final ImmutableList.Builder items;

    public ItemListBuilder() {
        ImmutableList.Builder builder = ImmutableList.builder();
        this.items = builder;
    }

    public static ImmutableList.Builder itemsOf(ItemListBuilder builder) {
        return builder.items;
    }

    public final ItemListBuilder addItem(Item item) {
        items.add(item);
        return this;
    }
}
