package com.quanerex.android.flox.engine.view_builders;

import androidx.annotation.NonNull;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;

/**
 * Listener created by the brick's builders intended for data reloads.
 */
public interface ReloadListener extends Serializable {
    /**
     * Called after a brick's data is reloaded so the bound view can redraw it.
     */
    void onReload(@NonNull FloxBrick brick);
}
