/*
 * Disposable source that exposes its events as one flow object through getEventFlow().
 */
package com.bitmovin.player.core.events2;

import com.bitmovin.player.base.internal.Disposable;

import kotlinx.coroutines.flow.n_2;

public interface FlowEventSource extends Disposable
{
    n_2 getEventFlow();
}
