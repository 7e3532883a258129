/*
 * Collects int ids, boxed as Integer, in an immutable-list builder; addId returns this, and
 * ClusterInfo and ClusterMetadataCreator feed it ids one by one.
 */
package app.engage.helper;

import com.google.common.collect.ImmutableList;

public final class IdListBuilder {
    public final ImmutableList.Builder ids;

    public IdListBuilder() {
        ImmutableList.Builder idBuilder = ImmutableList.builder();
        this.ids = idBuilder;
    }

    public final IdListBuilder addId(int id) {
        this.ids.add(id);
        return this;
    }
}
