/*
 * A ConfigurationMarker type whose single method yields a ScreenAction, which hasData can test.
 */
package com.quanerex.android.errorhandler.v2.configure;

import com.quanerex.android.errorhandler.v2.core.model.ScreenAction;

public interface ErrorConfiguration extends ConfigurationMarker {

    public abstract ScreenAction getErrorModel();
}
