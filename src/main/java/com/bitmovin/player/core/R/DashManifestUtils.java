package com.bitmovin.player.core.R;

import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;

import java.util.ArrayList;

/**
 * Helpers for building modified copies of DashManifest.
 */
public abstract class DashManifestUtils {
    // Copies the manifest with the given UTC timing element in place of its own
    public static DashManifest withUtcTimingElement(DashManifest manifest, UtcTimingElement utcTimingElement) {
        ArrayList periods = new ArrayList();
        // The periods are copied into a new list, so the copy does not share the original's period
        // list.
        for (int i = 0; i < manifest.e(); i++) {
            periods.add(manifest.d(i));
        }
        return new DashManifest(manifest.a, manifest.b, manifest.c, manifest.d, manifest.e, manifest.f, manifest.g, manifest.h, manifest.l, utcTimingElement, manifest.j, manifest.k, periods);
    }
}
