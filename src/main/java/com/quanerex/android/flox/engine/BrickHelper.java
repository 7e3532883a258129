/*
 * Looks up child bricks of a FloxBrick by their UI type and unwraps container bricks to the brick
 * that holds their content. Lookups by id go through Flox.getBrick, then resolveContainer,
 * getHeaderBrick, getStatusBarBrick or getStickyBottomView search only the direct children of that
 * brick. indexOfBrickById and getBrickAt are the shared primitives, and both turn null or empty
 * lists into -1 or null rather than throwing.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;

import java.util.List;

/**
 * Helper class that gives service methods for retrieving inner bricks from
 * a FloxBrick.
 */
public final class BrickHelper {

    public final FloxBrick getContentBrick(final List<FloxBrick> activeBricks) {
        final int indexHeader = indexOfBrickById(activeBricks, "header");
        final int indexStatus = indexOfBrickById(activeBricks, "status_bar");
        // The content brick's position is the count of header and status_bar bricks present: both
        // give index 2, exactly one gives 1, neither gives 0. This assumes those bricks sit before
        // the content, since their found indices are not otherwise used.
        return getBrickAt(activeBricks, (indexHeader == -1 || indexStatus == -1) ? ((indexHeader != -1 || indexStatus != -1) ? 1 : 0) : 2);
    }

    public final FloxBrick getBrickAt(final List<FloxBrick> brickList, int index) {
        // Returns null when the list is null, empty or too short for the index, e.g. index 2 on a
        // two-brick list.
        return brickList != null && !brickList.isEmpty() && brickList.size() > index ? brickList.get(index) : null;
    }

    /**
     * Despite the parameter name, matching is on getUiType; the first matching position wins and
     * bricks with a null type are skipped.
     */
    public final int indexOfBrickById(final List<FloxBrick> activeBricks, final String id) {
        if (activeBricks != null && !activeBricks.isEmpty())
            for (int i = 0; i < activeBricks.size(); i++) {
                final String type = activeBricks.get(i).getUiType();
                if (type != null && type.equals(id)) {
                    return i;
                }
            }

        return -1;
    }

    public FloxBrick resolveBrickById(final Flox flox, final String id) {
        final FloxBrick brick = flox != null ? flox.getBrick(id) : null;
        return resolveContainer(brick);
    }

    /**
     * Gets the "real" brick from a flox container, which could be the content brick,
     * or the final brick if there's no container at all.
     *
     * @param floxBrick the container flox brick
     * @return the content brick, which will not be a container, eventually the brick itself.
     */
    public FloxBrick resolveContainer(final FloxBrick floxBrick) {
        // Unwraps one level only: if the chosen child is itself a container it is returned as is.
        return floxBrick != null && "container".equals(floxBrick.getUiType())
                ? getContentBrick(floxBrick.getBricks())
                : floxBrick;
    }

    public FloxBrick getStickyBottomView(final FloxBrick floxBrick) {
        FloxBrick result = null;

        if ((floxBrick != null) && "container".equals(floxBrick.getUiType())) {
            final List<FloxBrick> bricks = floxBrick.getBricks();
            final int indexSticky = indexOfBrickById(bricks, "sticky_bottom_view");
            if (indexSticky > -1) {
                result = getBrickAt(bricks, indexSticky);
            }
        }
        return result;
    }

    public FloxBrick getHeaderBrickById(final Flox flox, final String id) {
        final FloxBrick brick = flox.getBrick(id);
        return getHeaderBrick(brick);
    }

    public FloxBrick getHeaderBrick(final FloxBrick floxBrick) {
        FloxBrick result = null;
        final List<FloxBrick> bricks = (floxBrick == null) ? null : floxBrick.getBricks();
        final int indexHeader = indexOfBrickById(bricks, "header");

        if (indexHeader != -1) {
            result = bricks.get(indexHeader);
        }

        return result;
    }

    public StandardHeader getStandardHeader(final FloxBrick floxBrick) {
        // The data object must be a HeaderBrickData, otherwise the cast throws ClassCastException.
        if (floxBrick != null && floxBrick.getData() != null &&
                ((HeaderBrickData) floxBrick.getData()).getStandardHeader() != null) {
            return ((HeaderBrickData) floxBrick.getData()).getStandardHeader();
        }
        return null;
    }

    public FloxBrick getStatusBarBrick(final Flox flox, final String id) {
        final FloxBrick brick = flox.getBrick(id);
        FloxBrick result = null;
        final List<FloxBrick> bricks = (brick == null) ? null : brick.getBricks();
        final int indexStatus = indexOfBrickById(bricks, "status_bar");

        if (indexStatus != -1) {
            result = bricks.get(indexStatus);
        }

        return result;
    }

    public FloxBrick getStickyBottomViewById(final Flox flox, final String id) {
        FloxBrick result = null;
        // A null flox returns null; the container check and sticky lookup are left to
        // getStickyBottomView.
        if (flox != null) {
            result = getStickyBottomView(flox.getBrick(id));
        }

        return result;
    }

}
