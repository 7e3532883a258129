/*
 * Marker type for a disposable persistent store that adds no methods.
 */
package com.bitmovin.player.core.licensing;

import com.bitmovin.player.base.internal.Disposable;

public interface PersistentStore extends Disposable {}
