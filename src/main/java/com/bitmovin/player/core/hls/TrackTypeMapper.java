/*
 * Maps input codes 0, 1 and 3 to 10001, 10002 and 10003 respectively.
 */
package com.bitmovin.player.core.hls;

public abstract class TrackTypeMapper {
    public static final int toTrackType(int trackType) {
		return mapTrackType(trackType);
	}

	// Types without a mapping fall back to 1.
	private static final int mapTrackType(int trackType) {
		if (trackType == 0) {
			return 10001;
		} if (trackType != 1) {
			if (trackType != 3) {
				return 1;
			}

			// Reached only when the input is 3.
			return 10003;
		}

		return 10002;
	}
}
