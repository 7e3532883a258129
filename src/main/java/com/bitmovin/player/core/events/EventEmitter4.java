/*
 * Separate type that adds no members to the PlayerEventEmitter contract.
 */
package com.bitmovin.player.core.events;

public interface EventEmitter4 extends PlayerEventEmitter {}
