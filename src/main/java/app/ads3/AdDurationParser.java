/*
 * Turns a client-side ad's colon-separated duration string into a total number of seconds. It
 * returns null when the ad, its duration or any part is missing or not an integer.
 */
package app.ads3;

import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd;

import java.util.List;

import kotlin.text.StringsKt;

public final class AdDurationParser {

    /** Converts an "hours:minutes:seconds" duration into seconds, or null if it can't be parsed. */
    public Integer parseDurationSeconds(ClientSideAd clientSideAd) {
        String duration;
        if (clientSideAd == null || (duration = clientSideAd.getDuration()) == null) {
            return null;
        }
        List parts = StringsKt.split(duration, new String[]{":"}, false, 0);
        // Anything but exactly three parts, such as "1:30" or "1:02:03:04", gives null rather than
        // a partial result.
        if (parts.size() != 3) {
            return null;
        }
        Integer hours = StringsKt.toIntOrNull((String) parts.get(0));
        if (hours == null) {
            return null;
        }
        int hourCount = hours.intValue();
        Integer minutes = StringsKt.toIntOrNull((String) parts.get(1));
        if (minutes == null) {
            return null;
        }
        int minuteCount = minutes.intValue();
        Integer seconds = StringsKt.toIntOrNull((String) parts.get(2));
        if (seconds == null) {
            return null;
        }
        // Example: "01:02:03" parses to 1, 2 and 3, giving 1*3600 + 2*60 + 3 = 3723 seconds.
        return Integer.valueOf((hourCount * 3600) + (minuteCount * 60) + seconds.intValue());
    }
}
