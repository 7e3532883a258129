package com.quanerex.android.melidata.behaviour;

/**
 * Defines how a track event should behave
 */
public interface TrackBehaviour {
}
