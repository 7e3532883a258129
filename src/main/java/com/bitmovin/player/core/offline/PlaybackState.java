/*
 * Package-private enum of three states, None, Paused and Resumed, with an entries list built once
 * from values().
 */
package com.bitmovin.player.core.offline;

enum PlaybackState {
    None,
    Paused,
    Resumed;
    
    private static final VG.a_2 ENTRIES = kotlin.enums.a_2.a(values());
}
