/*
 * Builder for a menu brick. It creates no view of its own; bind puts the resolved child brick into
 * the given view, then asks the activity to rebuild its options menu when the brick has a header.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.engine.BrickHelper;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Class of the menu builder.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MenuBrickViewBuilder implements BrickViewBuilder {

    public final BrickHelper helper = new BrickHelper();

    public final void invalidateMenu(Flox flox, FloxBrick brickData) {
        // The menu is invalidated only when a header brick is found, so the activity redraws its
        // options menu.
        final FloxBrick headerBrick = helper.getHeaderBrick(brickData);
        if (headerBrick != null) {
            final AppCompatActivity activity = flox.getActivity();
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void bind(Flox flox, View view, FloxBrick brickData) {
        // A brick with no resolvable child skips binding but can still invalidate the menu.
        final FloxBrick childData = helper.resolveContainer(brickData);
        if (childData != null) {
            flox.bindBrick(view, childData);
        }
        invalidateMenu(flox, brickData);
    }

    @Override
    public View build(Flox flox) {
        return null;
    }

    @Override
    public View build(Flox flox, FloxBrick floxBrick) {
        return BrickViewBuilders.buildView(this, flox, floxBrick);
    }
}
