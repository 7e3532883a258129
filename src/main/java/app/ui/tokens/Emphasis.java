/*
 * Source-only annotation for emphasis tokens; the nested class holds the emphasis names as static
 * strings, reachable through the VALUES singleton.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Emphasis {
    EmphasisValues VALUES = EmphasisValues.instance;

    final class EmphasisValues {

        public static final EmphasisValues instance = new EmphasisValues();
        public static String quiet = "quiet";
        public static String loud = "loud";


        public final String getQuiet() {
            return quiet;
        }

    }
}
