/*
 * Separator settings with a disabled flag and an optional exclusion; isExcluded tests a brick by
 * position and id, and mergeFrom folds another separator's exclusion into this one.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

import lombok.experimental.SuperBuilder;

@Model
@SuperBuilder
public final class Separator implements Serializable {
    private static final long serialVersionUID = 1981566792103799918L;
    private boolean disabled;
    private SeparatorExclusion exclude;

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isExcluded(final String brickId, final int index) {
        if (exclude != null) {

            final List<Integer> indexes = exclude.getIndexes();
            // Indexes are checked first: with indexes [0, 2], index 2 returns true for any brick
            // id.
            if (indexes != null && indexes.contains(index)) {
                return true;
            }

            final List<String> ids = exclude.getBrickIds();
            return ids != null && ids.contains(brickId);
        }

        return false;
    }

    public void mergeFrom(final Separator other) {
        if (other == null || other.exclude == null) {
            return;
        }

        // Without an exclusion of its own, this separator takes the other's exclusion.
        if (this.exclude == null) {
            // Shared rather than copied, so later appends through this separator also change
            // other's lists.
            this.exclude = other.exclude;
            return;
        }

        final List<Integer> indexes = other.exclude.getIndexes();
        // Lists keep duplicates: merging [1] into [1, 3] gives [1, 3, 1].
        this.exclude.getIndexes().addAll(indexes);

        final List<String> brickIds = other.exclude.getBrickIds();
        this.exclude.getBrickIds().addAll(brickIds);
    }
}
