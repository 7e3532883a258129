/*
 * Declares one accessor that supplies the current session as a ViewState.
 */
package app.session5;

import app.featureflags.result.ViewState;

public interface SessionProvider {
    ViewState getSession();
}
