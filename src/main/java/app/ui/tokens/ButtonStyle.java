/*
 * Source-only annotation for button style tokens. The nested values class holds eight style names
 * as static strings, and the singleton exposed as VALUES returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compilation, leaving only the nested class and its
 * strings at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ButtonStyle {
    ButtonStyleValues VALUES = ButtonStyleValues.instance;

    final class ButtonStyleValues {

        /**
         * The instance holds no state, and its getters only read the shared static fields, so
         * every use of VALUES sees the same strings.
         */
        public static final ButtonStyleValues instance = new ButtonStyleValues();
        public static String link = "link";
        public static String primary = "primary";
        public static String secondary = "secondary";
        public static String disabled = "disabled";

        public static String inverted = "inverted";
        public static String negative = "negative";
        public static String caution = "caution";
        public static String positive = "positive";


        /**
         * Each getter returns the field it is named after, and the stored text equals the field
         * name; for example, getPrimary returns primary.
         */
        public final String getPrimary() {
            return primary;
        }

        public final String getSecondary() {
            return secondary;
        }

        public final String getDisabled() {
            return disabled;
        }

        public final String getInverted() {
            return inverted;
        }

        public final String getNegative() {
            return negative;
        }

        public final String getCaution() {
            return caution;
        }

        public final String getPositive() {
            return positive;
        }

    }
}
