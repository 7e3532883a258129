/*
 * Source-only annotation marking strings as alignment tokens; the token strings live in a nested
 * class reachable through VALUES.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, so only the nested values class remains
 * at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Alignment2 {
    AlignmentValues VALUES = AlignmentValues.instance;

    final class AlignmentValues {
        public static final AlignmentValues instance = new AlignmentValues();
        public static String left = "left";
        public static String right = "right";


        public final String getLeft() {
            return left;
        }

    }
}
