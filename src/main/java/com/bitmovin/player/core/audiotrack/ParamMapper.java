/*
 * Contract that turns a track list and an auto-selected id into a map.
 */
package com.bitmovin.player.core.audiotrack;

import java.util.List;
import java.util.Map;

public interface ParamMapper {
    Map buildMap(List tracks, String autoSelectedId);
}
