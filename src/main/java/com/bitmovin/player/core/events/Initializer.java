/*
 * Extends EventEmitter4 with one method that takes an EventEmitter3 argument.
 */
package com.bitmovin.player.core.events;

public interface Initializer extends EventEmitter4 {
   void onAnyEvent2(final EventEmitter3 internalPlayerEventEmitter);
}
