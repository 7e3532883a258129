/*
 * A named component that also exposes a ViewFactory through getSettings.
 */
package app.replay;

import app.network5.ViewFactory;

public interface ReplayComponent extends Named {
    ViewFactory getSettings();
}
