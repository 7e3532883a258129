/*
 * Source-only annotation for corner style tokens. The corner names are static strings in a nested
 * class, and the VALUES singleton returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CornerStyle {
    CornerStyleValues VALUES = CornerStyleValues.instance;

    final class CornerStyleValues {

        /**
         * The instance is stateless, and every getter reads a shared static field, so all callers
         * get the same text.
         */
        public static final CornerStyleValues instance = new CornerStyleValues();
        public static String corner = "corner";
        public static String cornerLeft = "cornerLeft";
        public static String roundedRight = "roundedRight";
        public static String rounded = "rounded";
        public static String standard = "standard";

        /**
         * Values match field names exactly, including case; for example, getCornerLeft returns
         * cornerLeft.
         */
        public final String getCorner() {
            return corner;
        }

        public final String getCornerLeft() {
            return cornerLeft;
        }

        public final String getRounded() {
            return rounded;
        }

        public final String getRoundedRight() {
            return roundedRight;
        }

    }
}
