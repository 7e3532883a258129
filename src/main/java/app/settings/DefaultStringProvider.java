/*
 * Resolves the string by passing the enabled flag to the event tracker of the shared
 * ContainerHolder instance.
 */
package app.settings;

import app.logging.ContainerHolder;

public final class DefaultStringProvider implements StringProvider {

    @Override
    public String resolve(boolean enabled) {
        return ContainerHolder.instance.getEventTracker().getString(enabled);
    }

}
