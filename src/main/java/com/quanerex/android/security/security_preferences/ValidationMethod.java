/*
 * Validation methods with lowercase names, which toString returns; getByCode maps code 2 to
 * biometrics, code 1 to basic screen lock and any other code to unknown.
 */
package com.quanerex.android.security.security_preferences;

public enum ValidationMethod {

    BASIC_SCREENLOCK("basic_screenlock"),
    BIOMETRICS("biometrics"),
    FACETEC("facetec"),
    NONE("none"),
    UNKNOWN("unknown");

    private final String name;

    ValidationMethod(String name) {
        this.name = name;
    }

    public static String getByCode(int method) {
        switch (method) {
            case 2:
                return BIOMETRICS.toString();
            case 1:
                return BASIC_SCREENLOCK.toString();
            default:
                return UNKNOWN.toString();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
