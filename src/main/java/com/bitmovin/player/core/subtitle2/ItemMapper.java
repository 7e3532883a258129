/*
 * Turns a raw, untyped list of items into SubtitleTrackLists.
 */
package com.bitmovin.player.core.subtitle2;

import java.util.List;

public interface ItemMapper
{
    SubtitleTrackLists map(List items);
}
