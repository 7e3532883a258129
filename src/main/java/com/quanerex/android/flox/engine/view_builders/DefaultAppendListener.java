/*
 * Append listener that ignores every append. Each caller of getInstance shares one instance.
 */
package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.List;

/**
 * Builder's default append listener, do nothing.
 */
public final class DefaultAppendListener implements AppendListener {
    public static DefaultAppendListener instance;

    private DefaultAppendListener() {
    }

    /**
     * The instance is created on the first call, under the class lock, and that same instance is
     * returned on every later call.
     */
    public static DefaultAppendListener getInstance() {
        synchronized (DefaultAppendListener.class) {
            if (instance == null) {
                instance = new DefaultAppendListener();
            }
            return instance;
        }
    }

    @Override
    public void onAppend(List<FloxBrick> bricks) {
        // DO nothing
    }
}
