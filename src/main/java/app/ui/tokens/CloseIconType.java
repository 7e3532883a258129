/*
 * Source-only annotation for close icon tokens. Four icon names are held as static strings in a
 * nested class, and the VALUES singleton returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CloseIconType {
    CloseIconValues VALUES = CloseIconValues.instance;

    final class CloseIconValues {

        public static final CloseIconValues instance = new CloseIconValues();
        public static String closeIcon = "close_icon";
        public static String closeBackground = "close_background";
        public static String closeBack = "close_back";
        public static String rowExpandable = "row_expandable";


        /**
         * The stored strings are snake_case while the fields are camelCase: getCloseIcon returns
         * close_icon and getRowExpandable returns row_expandable, so compare against the getter
         * result, not the field name.
         */
        public final String getCloseIcon() {
            return closeIcon;
        }

        public final String getCloseBackground() {
            return closeBackground;
        }

        public final String getCloseBack() {
            return closeBack;
        }

        public final String getRowExpandable() {
            return rowExpandable;
        }

    }
}
