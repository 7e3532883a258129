/*
 * Source-only annotation whose DEFAULTS singleton exposes the two refresh mode strings, none and
 * pull, through getters.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines the refresh modes available for the webkit containers.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RefreshConfig {

    RefreshModes DEFAULTS = RefreshModes.INSTANCE;

    final class RefreshModes {
        public static final RefreshModes INSTANCE = new RefreshModes();
        /**
         * These fields are static but not final, so the getters return whatever value they hold at
         * call time.
         */
        public static String NONE_MODE = "none";
        public static String PULL_MODE = "pull";

        public final String getNoneMode() {
            return NONE_MODE;
        }

        public final String getPullMode() {
            return PULL_MODE;
        }
    }
}
