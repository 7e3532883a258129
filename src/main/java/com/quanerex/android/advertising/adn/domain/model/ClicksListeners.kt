/*
 * Marker interface that makes click listeners Java-serializable.
 */
package com.quanerex.android.advertising.adn.domain.model

import java.io.Serializable

interface ClicksListeners : Serializable
