/*
 * True only for the ERROR and DESTROYED statuses.
 */
package com.bitmovin.player.core.ads2

internal val AdItemStatus.isTerminal
    get() = this == AdItemStatus.ERROR || this == AdItemStatus.DESTROYED
