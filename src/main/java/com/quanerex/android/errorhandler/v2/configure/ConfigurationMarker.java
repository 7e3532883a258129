/*
 * Declares no methods; it only tags types, as ErrorConfiguration does.
 */
package com.quanerex.android.errorhandler.v2.configure;

public interface ConfigurationMarker {

    /*
     * Marker interface.
     */
}
