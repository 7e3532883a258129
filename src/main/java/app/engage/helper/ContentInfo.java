/*
 * Wraps a single ContentItem set through the nested Builder; toItemBundle packs that item into a
 * one-element ItemBundle via ItemListBuilder, creating a new bundle on each call.
 */
package app.engage.helper;

import model.ContentItem;

public final class ContentInfo {
    public final ContentItem item;

    public ContentInfo(Builder builder, PlayerVideoUi marker) {
        this.item = Builder.getItem(builder);
    }

    public ContentItem getItem() {
        return this.item;
    }

    public final ItemBundle toItemBundle() {
        ItemListBuilder builder = new ItemListBuilder();
        // If setItem was never called the item is null, and the immutable list builder rejects it
        // with a NullPointerException.
        builder.addItem(this.item);
        return new ItemBundle(builder);
    }

    public static final class Builder {
        public ContentItem item;

        public Builder() {
        }

        public static ContentItem getItem(Builder builder) {
            return builder.item;
        }

        public ContentInfo.Builder setItem(ContentItem item) {
            this.item = item;
            return this;
        }

        public ContentInfo build() {
            return new ContentInfo(this, null);
        }
    }
}
