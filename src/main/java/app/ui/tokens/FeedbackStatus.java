/*
 * Source-only annotation for feedback status tokens. The six status names are static strings in a
 * nested class, and the VALUES singleton returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedbackStatus {
    FeedbackStatusValues VALUES = FeedbackStatusValues.instance;

    final class FeedbackStatusValues {

        public static final FeedbackStatusValues instance = new FeedbackStatusValues();
        public static String neutral = "neutral";
        public static String highlight = "highlight";
        public static String success = "success";
        public static String warning = "warning";
        public static String error = "error";
        public static String disable = "disable";


        /**
         * Each getter returns the static field it is named after, whose text equals the field
         * name; for example, getError returns error.
         */
        public final String getNeutral() {
            return neutral;
        }

        public final String getSuccess() {
            return success;
        }

        public final String getWarning() {
            return warning;
        }

        public final String getError() {
            return error;
        }

    }
}
