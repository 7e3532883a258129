/*
 * Static helpers for byte searching, bitmap configs and scale selection. indexOf finds a byte
 * string in a source by scanning for its first byte and then checking the full match.
 * ensureNotHardware uses isHardwareConfig to replace hardware or null configs with ARGB_8888.
 */
package image.utils;

import buffer.SearchableSource;

import android.graphics.Bitmap;
import android.os.Build;

import com.quanerex.android.everest_canvas.core.base.size.CanvasScale;

import scaling.AdButtonState;

import kotlin.NoWhenBranchMatchedException;

import okio.ByteString;

public abstract class ImageUtilsKt {

    // Finds the first position in [fromIndex, toIndex - b.size()) where b starts, or -1.
    public static final long indexOf(SearchableSource source, ByteString b, long fromIndex, long toIndex) {

        // An empty pattern has no first byte to scan for, so it is rejected.
        if(b.size() <= 0) throw new IllegalArgumentException("bytes is empty");
        byte b0 = b.getByte(0);
        // The scan stops b.size() bytes before toIndex; e.g. toIndex 10 and a 3-byte pattern give
        // endIndex 7, so start positions up to 6 are tried.
        long endIndex = toIndex - (long)b.size();

        long index;
        for(index = fromIndex; index < endIndex; ) {
            long foundIndex = source.indexOf(b0, index, endIndex);
            // A -1 from the first-byte search ends the loop at once. A first byte that does not
            // start a full match moves the search one past it.
            if(foundIndex == -1L || source.rangeEquals(foundIndex, b)) {
                return foundIndex;
            }

            index = foundIndex + 1L;
        }
        return -1L;

    }

    public static final boolean isHardwareConfig(Bitmap.Config config) {
        boolean isHardware = false;
        // HARDWARE exists only from API 26, so on older versions the comparison is skipped.
        if(Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
            isHardware = true;
        }

        return isHardware;
    }

    public static final float resolveScale(AdButtonState state, CanvasScale scale) {
        float scaleValue;
        if(state instanceof AdButtonState.CanOpenDeeplinkArgs) {
            scaleValue = ((AdButtonState.CanOpenDeeplinkArgs)state).value;
        } else {
            // Without an explicit value, FILL takes the smallest and FIT the largest possible scale.
            switch(scale) {
                case FILL:
                    scaleValue = Float.MIN_VALUE;
                    break;
                case FIT:
                    scaleValue = Float.MAX_VALUE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return scaleValue;
    }

    public static final Bitmap.Config ensureNotHardware(Bitmap.Config config) {
        return config != null && !isHardwareConfig(config)?config:Bitmap.Config.ARGB_8888;
    }
}
