/*
 * Helpers for resolving a drawable name to a resource id in the app's own package, and for
 * searching a FloxBrick and all of its nested bricks for a given id.
 */
package com.quanerex.android.flox.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.List;

public abstract class FloxBrickUtils {
    public static int getDrawableResourceId(final String drawableName, final Context context) {
        // A null or empty name returns 0, which is the same value getIdentifier gives when nothing
        // matches. Example: "logo" looks up "logo_dynamic" first and then "logo".
        if (TextUtils.isEmpty((CharSequence)drawableName)) {
            return 0;
        }
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        // A "_dynamic" variant of the drawable takes precedence when it exists
        final int identifier = resources.getIdentifier(drawableName + "_dynamic", "drawable", packageName);
        if (identifier <= 0) {
            return resources.getIdentifier(drawableName, "drawable", packageName);
        }
        return identifier;
    }
    
    /**
     * Depth-first search over the brick tree. Because && short-circuits on found, recursion stops
     * once a match is known. brickId and floxBrick must be non-null, and a null child list ends
     * that branch.
     */
    public static boolean hasBrick(final FloxBrick floxBrick, final String brickId) {
        boolean found = brickId.equals(floxBrick.getId());
        final List<FloxBrick> bricks = floxBrick.getBricks();
        if (bricks != null) {
            for (final FloxBrick childBrick : bricks) {
                if (!found && !hasBrick(childBrick, brickId)) {
                    found = false;
                    continue;
                }
                found = true;
            }
        }
        return found;
    }
}
