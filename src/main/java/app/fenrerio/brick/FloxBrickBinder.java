/*
 * Contract for drawing a Flox brick onto a given view.
 */
package app.fenrerio.brick;

import android.view.View;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public interface FloxBrickBinder {
    void render(FloxBrick brick, View view);
}
