/*
 * Categories that label each Capability; sources here use HARDWARE, GENERAL and CONNECTIVITY.
 */
package com.quanerex.android.mivitra.utils.capabilities.model

enum class CapabilitiesGroup {
    HARDWARE,
    CONNECTIVITY,
    GENERAL,
    SCREEN,
    ALL,
}
