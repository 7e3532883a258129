package com.quanerex.android.flox.engine;

import androidx.annotation.Nullable;

import app.behaviours.BehaviourRegistry;

import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.tracking.FloxTracking;
import com.quanerex.android.flox.engine.tracking.MelidataConfigurator;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

import java.util.List;

/**
 * Class used to provide utility methods to attach the melidata configuration to the behaviours.
 */
public abstract class FloxMelidataHelper {

    /**
     * Attach melidata configuration with the overrided events.
     *
     * @param behaviourRegistry The behaviour registry.
     * @param tracking          The tracking object that contains the overrided events configuration.
     * @param module            The tracking module.
     * @param defaultView       The string to set as the default view.
     * @param storage           The flox storage.
     */
    public static void attachMelidataConfigurator(@Nullable final BehaviourRegistry behaviourRegistry,
                                                  @Nullable final FloxTracking tracking,
                                                  @Nullable final String module,
                                                  @Nullable final String defaultView,
                                                  @Nullable final FloxStorage storage) {
        // Tracks are read before the guard, but nothing is configured without a default view and
        // registry.
        final List tracks = tracking == null ? null : tracking.getTracks();
        if (defaultView == null || behaviourRegistry == null) {
            return;
        }

        final MelidataBehaviour behaviour = (MelidataBehaviour) behaviourRegistry.getBehaviour(MelidataBehaviour.class);
        // Without a MelidataBehaviour in the registry this does nothing.
        if (behaviour != null) {
            behaviour.setConfiguration(new MelidataConfigurator(module, tracks, defaultView, storage));
        }
    }
}
