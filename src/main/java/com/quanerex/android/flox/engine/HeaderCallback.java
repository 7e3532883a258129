/*
 * Receives a StandardHeader through its one method, onHeader.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.flox.engine.flox_models.StandardHeader;

public interface HeaderCallback {

    void onHeader(StandardHeader header);
}
