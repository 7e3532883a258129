package com.quanerex.android.mivitra.pagenativeactions.utils;

/**
 * Error logs builder within the webkit relevant elements
 */
public abstract class ErrorMessages {

    /**
     * Generates an error message with a standard structure for actions
     *
     * @param element the element causing the problem
     * @return the action error message
     */
    public static final String actionErrorMessage(String element) {
        return buildActionErrorMessage(element);
    }

    public static final String instantiationErrorMessage(String element) {
        return buildInstantiationErrorMessage(element);
    }

    public static final String formatErrorMessage(String element, String addition) {
        // For element "path" and addition "x" this gives "The 'path' x.".
        return "The '" + element + "' " + addition + ".";
    }

    public static String formatErrorMessage(String element, String addition, int num, Object object) {
        // Bit 2 of num replaces any given addition with "cannot be empty"; without it the addition
        // is used as passed, and null prints as "null".
        if ((num & 2) != 0) {
            addition = "cannot be empty";
        }
        return formatErrorMessage(element, addition);
    }

    public static final String buildActionErrorMessage(String element) {
        return "Could not complete the action due to an error with the " + element + ". Report it to WebKit.";
    }

    public static final String buildInstantiationErrorMessage(String element) {
        return "The " + element + " could not be instantiated, report to webkit.";
    }
}
