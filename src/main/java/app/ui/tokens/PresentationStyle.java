/*
 * Source-only annotation for presentation style tokens; the nested class holds the style names as
 * static strings, reachable through the VALUES singleton.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PresentationStyle {
    PresentationStyleValues VALUES = PresentationStyleValues.instance;

    final class PresentationStyleValues {

        public static final PresentationStyleValues instance = new PresentationStyleValues();
        public static String modal = "modal";
        public static String fullScreen = "full_screen";


        /**
         * Returns full_screen with an underscore, which differs from the camelCase field name
         * fullScreen.
         */
        public final String getFullScreen() {
            return fullScreen;
        }

    }
}
