package provider;

import listener.DependencyListener;
import network.Network;
import settings.Settings;
import storage.Storage;

/**
 * Interface that provides the dependencies of the application.
 */

public interface AppDependencies {

    /**
     * Getter for the network.
     *
     * @return a {@link Network}.
     */
    Network getNetwork();

    /**
     * Getter for the storage.
     *
     * @return a {@link Storage}.
     */
    Storage getStorage();

    /**
     * Getter for the settings.
     *
     * @return a {@link Settings}.
     */
    Settings getSettings();

    /**
     * Sets the {@link DependencyListener}.
     *
     * @param listener the listener.
     */
    void setListener(DependencyListener listener);
}
