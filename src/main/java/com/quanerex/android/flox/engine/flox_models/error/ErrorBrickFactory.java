/*
 * Error brick factory holding a public customData map and a static create that takes error texts,
 * a custom message, toolbar data, a display mode flag and an int bit mask.
 */
package com.quanerex.android.flox.engine.flox_models.error;

import java.util.Map;

public class ErrorBrickFactory {

    /**
     * Public and never assigned in this class, so it starts null.
     */
    public Map<String, Object> customData;

    public static ErrorBrickFactory create(ErrorBrickFactory builder, String errorMessage, String errorMessageTitle,
        CustomErrorMessage customErrorMessage, Map toolbarData, Boolean btnDisplayMode,
        int format, Object format2) {
        // Bits of the mask select which arguments take their defaults
        if ((format & 1) != 0) {
            throw null;
        }
        if ((format & 2) != 0) {
            throw null;
        }
        if ((format & 4) != 0) {
            throw null;
        }
        if ((format & 8) == 0) {
            int displayModeFlag = format & 0x10;
            throw null;
        }
        throw null;
    }

}
