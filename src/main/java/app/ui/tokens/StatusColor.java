/*
 * Source-only annotation for status color tokens. The four color names are static strings in a
 * nested class, and the VALUES singleton returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusColor {
    StatusColorValues VALUES = StatusColorValues.instance;

    final class StatusColorValues {

        /**
         * The instance holds no state; each getter returns the like-named static field, for
         * example getDanger returns danger.
         */
        public static final StatusColorValues instance = new StatusColorValues();
        public static String success = "success";
        public static String warning = "warning";
        public static String danger = "danger";
        public static String highlight = "highlight";


        public final String getSuccess() {
            return success;
        }

        public final String getWarning() {
            return warning;
        }

        public final String getDanger() {
            return danger;
        }

        public final String getHighlight() {
            return highlight;
        }
    }
}
