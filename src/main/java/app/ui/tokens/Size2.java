/*
 * Source-only annotation for size tokens; the nested class holds the size names as static strings,
 * and the VALUES singleton gives access to them.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Size2 {
    SizeValues VALUES = SizeValues.instance;

    final class SizeValues {

        public static final SizeValues instance = new SizeValues();
        public static String small = "small";
        public static String large = "large";


        public final String getLarge() {
            return large;
        }

    }
}
