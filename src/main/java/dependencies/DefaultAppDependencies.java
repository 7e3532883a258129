/*
 * Holds the network, storage and settings passed to the constructor and hands them back unchanged
 * from the AppDependencies getters. Nothing is built later, so setListener can report creation at
 * once.
 */
package dependencies;

import listener.DependencyListener;
import network.Network;
import provider.AppDependencies;
import settings.Settings;
import storage.Storage;

public final class DefaultAppDependencies implements AppDependencies {
    private final Network network;
    private final Storage storage;
    private final Settings settings;

    public DefaultAppDependencies(Network network, Storage storage, Settings settings) {
        this.network = network;
        this.storage = storage;
        this.settings = settings;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public Storage getStorage() {
        return storage;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    /**
     * The dependencies exist once constructed, so the listener is told at once.
     */
    @Override
    public void setListener(DependencyListener listener) {
        // The listener is not stored: each call notifies only the listener it is given, right
        // away, with this object.
        listener.onCreated(this);
    }
}
