/*
 * Disposable component that also offers a reset operation.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.Disposable;

public interface ResettableComponent extends Disposable {
    void reset();
}
