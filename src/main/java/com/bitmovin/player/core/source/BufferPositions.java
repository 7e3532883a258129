/*
 * Static helpers that fold a list of e0_2 items into one microsecond position. They give either
 * the largest buffer start or the smallest buffered position, each skipping its own sentinel and
 * starting from a caller-given seed.
 */
package com.bitmovin.player.core.source;

import androidx.media3.exoplayer.source.e0_2;

import java.util.Iterator;
import java.util.List;

public abstract class BufferPositions {
    public static final long getMaxBufferStartUs(List list, long initialUs) {
        return maxBufferStart(list, initialUs);
    }

    public static final long getMinBufferedPositionUs(List list, long initialUs) {
        return minBufferedPosition(list, initialUs);
    }

    private static final long maxBufferStart(List list, long initialUs) {
        Iterator it = list.iterator();
        long result = initialUs;
        while (it.hasNext()) {
            // Every element must be an e0_2, or this cast throws ClassCastException.
            e0_2 item = (e0_2) it.next();
            if (item.getBufferStartPositionUs() != -9223372036854775807L) {
                result = Math.max(result, item.getBufferStartPositionUs());
            }
        }
        // If no item moved the result away from initialUs, the sentinel comes back instead; that
        // covers an empty list, all sentinels, or every start at or below the seed. For example,
        // seed 0 with starts 5 and 8 gives 8, and with none it gives -9223372036854775807.
        return result == initialUs ? -9223372036854775807L : result;
    }

    private static final long minBufferedPosition(List list, long initialUs) {
        Iterator it = list.iterator();
        long result = initialUs;
        while (it.hasNext()) {
            e0_2 item = (e0_2) it.next();
            if (item.getBufferedPositionUs() != Long.MIN_VALUE) {
                result = Math.min(result, item.getBufferedPositionUs());
            }
        }
        // Same rule with Long.MIN_VALUE as the sentinel: seed 100 with positions 40,
        // Long.MIN_VALUE and 70 gives 40, and if nothing is below 100, Long.MIN_VALUE comes back.
        return result == initialUs ? Long.MIN_VALUE : result;
    }
}
