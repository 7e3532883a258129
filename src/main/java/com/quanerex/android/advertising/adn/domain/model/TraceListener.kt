/*
 * Marker type for listeners that must be Serializable; it declares no members.
 */
package com.quanerex.android.advertising.adn.domain.model

import java.io.Serializable

interface TraceListener : Serializable
