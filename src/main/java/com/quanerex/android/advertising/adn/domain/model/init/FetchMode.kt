/*
 * Names the two ways a fetch can run: automatic or manual.
 */
package com.quanerex.android.advertising.adn.domain.model.init

enum class FetchMode { AUTOMATIC, MANUAL }
