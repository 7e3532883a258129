/*
 * Marker type that adds no members to the PrivateEventEmitter contract.
 */
package com.bitmovin.player.core.events;

public interface CastEventEmitter extends PrivateEventEmitter {}
