/*
 * Finds the track list that applies to the current period for audio (getVariants) and video
 * (getRenditions). Each lookup scans the keys of the store's available-track map for the first
 * CombinedPeriodId that TrackMatcher accepts against the FormatSupportMap. Audio then goes through
 * the currently selected audio track for that period. The two lookups differ on no match: audio
 * returns null, while video falls back to an entry derived from the whole map.
 */
package com.bitmovin.player.core.quality;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bitmovin.player.core.audio2.AudioSelection;
import com.bitmovin.player.core.source.CombinedPeriodId;
import com.bitmovin.player.core.source.FormatSupportMap;
import com.bitmovin.player.core.source.TrackMatcher;
import com.bitmovin.player.core.state.SourceStore;
import kotlin.Pair;
import kotlin.collections.CollectionsKt___CollectionsKt;

public abstract class TrackGroupUtils {
    public static final List getVariants(SourceStore sourceStore, FormatSupportMap formatSupportMap) {
        return findVariantGroup(sourceStore, formatSupportMap);
    }

    public static final List getRenditions(SourceStore sourceStore, FormatSupportMap formatSupportMap) {
        return findRenditionGroup(sourceStore, formatSupportMap);
    }

    private static final List findVariantGroup(SourceStore sourceStore, FormatSupportMap formatSupportMap) {
        Object obj;
        // Linear scan that stops at the first matching period id. If several keys match, the map's
        // iteration order decides which one wins.
        Iterator it = ((Map) sourceStore.getAvailableAudio().getValue()).keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (TrackMatcher.matches((CombinedPeriodId) obj, formatSupportMap)) {
                break;
            }
        }
        CombinedPeriodId combinedPeriodId = (CombinedPeriodId) obj;
        // No matching period means no audio list, and there is no fallback.
        if (combinedPeriodId == null) {
            return null;
        }
        // The period must also have a selected audio entry; without one the result is null even
        // though tracks exist.
        AudioSelection audioSelection = (AudioSelection) ((Map) sourceStore.getSelectedAudio().getValue()).get(combinedPeriodId);
        if (audioSelection == null) {
            return null;
        }
        // The map is read again here instead of reusing the earlier value. The available entry for
        // the period is a map from track to list, and the selected track is the key.
        Map map = (Map) ((Map) sourceStore.getAvailableAudio().getValue()).get(combinedPeriodId);
        return map != null ? (List) map.get(audioSelection.getTrack()) : null;
    }

    private static final List findRenditionGroup(SourceStore sourceStore, FormatSupportMap formatSupportMap) {
        Object obj;
        Iterator it = ((Map) sourceStore.getAvailableVideoQualities().getValue()).keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (TrackMatcher.matches((CombinedPeriodId) obj, formatSupportMap)) {
                break;
            }
        }
        // The scan mirrors the audio case but over available video qualities; here the map value
        // is the list itself.
        CombinedPeriodId combinedPeriodId = (CombinedPeriodId) obj;
        if (combinedPeriodId == null) {
            // When no period matches, a Pair is built from the whole quality map and its e() value
            // is returned. If that Pair is null, the result is null.
            Pair pair = (Pair) CollectionsKt___CollectionsKt.G0(kotlin.collections.G_2.E((Map) sourceStore.getAvailableVideoQualities().getValue()));
            if (pair != null) {
                return (List) pair.e();
            }
            return null;
        }
        return (List) ((Map) sourceStore.getAvailableVideoQualities().getValue()).get(combinedPeriodId);
    }
}
