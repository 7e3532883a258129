/*
 * Adds two checks on a connection state, each true for Connected plus one transitional state:
 * Connecting or Disconnecting respectively.
 */
package com.bitmovin.player.core.connection

internal object ConnectionStates {
    val ConnectionState.isConnectedOrConnecting: Boolean
        get() = this == ConnectionState.Connected || this == ConnectionState.Connecting

    val ConnectionState.isConnectedOrDisconnecting: Boolean
        get() = this == ConnectionState.Connected || this == ConnectionState.Disconnecting
}
