/*
 * Keeps a brick tree under one fixed root brick, along with the ids of the current brick and the
 * loading-container brick. Every lookup goes through getBrick, which asks the root to find a brick
 * by id. As a result, adding, replacing and updating all act on bricks that are already in that
 * tree.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

public class BrickDataSource implements Serializable {
    private static final long serialVersionUID = 1316489604700254708L;
    private String currentBrick;
    private String loadingContainerBrick;
    /**
     * Final and created once, so the root object itself is never swapped; only what hangs below it
     * changes.
     */
    private final FloxBrick rootBrick = new FloxBrick<>();

    public FloxBrick getBrick(String brickId) {
        return this.rootBrick.findBrick(brickId);
    }

    public void addBricksTo(String parentId, List<FloxBrick> bricks) {
        FloxBrick parentBrick = getBrick(parentId);
        if (parentBrick != null) {
            parentBrick.addBricks(bricks);
        }
    }

    public void setRootBricks(List<FloxBrick> bricks) {
        this.rootBrick.addBricks(bricks);
    }

    /**
     * Swaps each existing brick for the full brick with the same id, inside that brick's parent.
     * Ids that are not found, or bricks whose getParent is null, are skipped, and a null list does
     * nothing.
     */
    public void reparentBricks(List<FloxBrick> fullBricks) {
        if (fullBricks != null) {
            FloxBrick parentBrick = null;
            for (FloxBrick newBrick : fullBricks) {
                FloxBrick leanBrick = getBrick(newBrick.getId());
                if (leanBrick!= null) {
                    parentBrick = leanBrick.getParent();
                    if (parentBrick != null) {
                        parentBrick.replaceBrick(leanBrick, newBrick);
                    }
                }
            }
        }
    }

    public String getLoadingContainerBrick() {
        return this.loadingContainerBrick;
    }

    public void setLoadingContainerBrick(String loadingContainerBrick) {
        this.loadingContainerBrick = loadingContainerBrick;
    }

    public String getCurrentBrick() {
        return this.currentBrick;
    }

    public void setCurrentBrick(String currentBrick) {
        this.currentBrick = currentBrick;
    }

    /**
     * Unlike reparentBricks, this keeps the existing brick object and only passes it the new data.
     * fullBrick itself must be non-null, since its id is read first.
     */
    public void updateBrickData(FloxBrick fullBrick) {
        FloxBrick leanBrick = getBrick(fullBrick.getId());
        if (leanBrick!= null) {
            leanBrick.updateData(fullBrick.getData());
        }
    }
}
