/*
 * Marker interface with no members that only adds Serializable to its implementers.
 */
package com.quanerex.android.advertising.adn.domain.model

import java.io.Serializable

interface PrintsListeners : Serializable
