/*
 * Builds a container view for a brick and fills it with views for the brick's child bricks.
 * build(Flox) inflates an empty ViewGroup from a layout, and build(Flox, FloxBrick) hands this
 * builder to BrickViewBuilders.buildView. bind then adds one view per child brick, each made by
 * Flox.buildBrickView, so nested containers recurse through Flox to any depth.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.List;

public class ContainerViewBuilder implements BrickViewBuilder {

    /**
     * Children are added in list order, and a null list adds nothing. Views already in the group
     * are kept, so each call appends.
     */
    public void addChildBricks(final Flox flox, final ViewGroup brickView, final FloxBrick brickData) {
        List<FloxBrick> childBricks = brickData.getBricks();
        if (childBricks != null) {
            for (FloxBrick childBrick : childBricks) {
                View childBrickView = flox.buildBrickView(childBrick);
                brickView.addView(childBrickView);
            }
        }
    }

    @Override
    public ViewGroup build(final Flox flox) {
        LayoutInflater viewInflater = LayoutInflater.from(flox.getContext());
        // No parent is passed, so the inflated view is not attached anywhere until a caller adds
        // it.
        return (ViewGroup) viewInflater.inflate(StringIds.stringTwelfth, null);
    }

    @Override
    public void bind(Flox flox, View brickView, FloxBrick brickData) {
        // The cast relies on the view having come from build(Flox), which returns a ViewGroup.
        ViewGroup container = (ViewGroup) brickView;
        addChildBricks(flox, container, brickData);
    }

    //template pattern
    @Override
    public View build(Flox flox, FloxBrick brick) {
        return BrickViewBuilders.buildView(this, flox, brick);
    }
}
