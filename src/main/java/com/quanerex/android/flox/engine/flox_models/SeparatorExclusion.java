/*
 * Holds the brick ids and indexes a separator skips; each getter creates an empty ArrayList on its
 * first call, so callers never get null and can add to the returned list, which is the stored one.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.experimental.SuperBuilder;

@Model
@SuperBuilder
public final class SeparatorExclusion implements Serializable {
    private static final long serialVersionUID = 1159257054723857764L;
    private List<String> brickIds;
    private List<Integer> indexes;

    public List getBrickIds() {
        if (brickIds == null) {
            brickIds = new ArrayList<>();
        }
        return brickIds;
    }

    public List getIndexes() {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        return indexes;
    }
}
