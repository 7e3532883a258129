/*
 * Source-only annotation for body text size tokens. The four size names are static strings in a
 * nested class, and the singleton exposed as VALUES returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BodyTextSize {
    BodyTextSizeValues VALUES = BodyTextSizeValues.instance;

    final class BodyTextSizeValues {

        public static final BodyTextSizeValues instance = new BodyTextSizeValues();
        public static String bodyXS = "bodyXS";
        public static String bodyS = "bodyS";
        public static String bodyL = "bodyL";
        public static String bodyM = "bodyM";


        /**
         * Getters read the static fields, which are not final, so they return whatever those
         * fields hold at call time; for example, getBodyXS returns bodyXS.
         */
        public final String getBodyXS() {
            return bodyXS;
        }

        public final String getBodyS() {
            return bodyS;
        }

        public final String getBodyL() {
            return bodyL;
        }

        public final String getBodyM() {
            return bodyM;
        }

    }
}
