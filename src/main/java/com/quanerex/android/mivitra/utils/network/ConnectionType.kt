package com.quanerex.android.mivitra.utils.network

/**
 * Connection kinds reported by the network monitor; NONE covers no active network and unrecognised
 * transports.
 */
enum class ConnectionType {
    WIFI,
    /** Cellular network (mobile data). */
    CELLULAR,
    ETHERNET,
    /** Bluetooth network. */
    BLUETOOTH,
    OTHER,
    NONE
}
