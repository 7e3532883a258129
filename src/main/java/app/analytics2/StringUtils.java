/*
 * These text checks accept null. "  " counts as content for isEmpty, but isNullOrEmpty trims first
 * and treats it as empty.
 */
package app.analytics2;

/**
 * Text checks shared by the KYC and remedy screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNumber(CharSequence text) {
        // Null or empty text is not a number, and a sign or point fails the digit loop, so "-5"
        // gives false.
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
