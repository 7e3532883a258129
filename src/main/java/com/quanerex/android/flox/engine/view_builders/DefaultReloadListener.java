/*
 * Reload listener that ignores every reload. Each caller of getInstance shares one instance.
 */
package com.quanerex.android.flox.engine.view_builders;

import androidx.annotation.NonNull;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Builder's default reload listener, do nothing.
 */
public final class DefaultReloadListener implements ReloadListener {
    public static DefaultReloadListener instance;

    private DefaultReloadListener() {
    }

    /**
     * The instance is created on the first call, under the class lock, and that same instance is
     * returned on every later call.
     */
    public static DefaultReloadListener getInstance() {
        synchronized (DefaultReloadListener.class) {
            if (instance == null) {
                instance = new DefaultReloadListener();
            }
            return instance;
        }
    }

    @Override
    public void onReload(@NonNull FloxBrick brick) {
        // DO nothing
    }
}
