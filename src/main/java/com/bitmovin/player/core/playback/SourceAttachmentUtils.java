/*
 * checkNotAttached forwards to throwIfAttached. That method throws IllegalStateException when the
 * PlayerSource reports it is already attached to a player, and returns normally otherwise.
 */
package com.bitmovin.player.core.playback;

public abstract class SourceAttachmentUtils {
    public static final void checkNotAttached(PlayerSource playerSource) {
        throwIfAttached(playerSource);
    }

    private static final void throwIfAttached(PlayerSource playerSource) {
        if (playerSource.isAttachedToPlayer()) {
            throw new IllegalStateException("The source is already attached to a player");
        }
    }
}
