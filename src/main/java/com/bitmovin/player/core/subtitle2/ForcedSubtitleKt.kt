/*
 * True for a non-null forced track whose language differs from the given one.
 */
package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal fun SubtitleTrack?.isForcedInOtherLanguage(language: String?) =
    this != null && isForced && this.language != language
