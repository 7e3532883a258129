/*
 * Lists the ways an enrollment can happen, each with a lowercase snake_case label that toString
 * returns in place of the constant's name.
 */
package com.quanerex.android.security.security_preferences.track;

public enum EnrollmentType {

    AUTOENROLLED("autoenrolled"),
    DISABLED_FALLBACK_AUTHORIZATION("disabled_fallback_authorization"),
    DISABLED_FALLBACK_RETRY_AUTHORIZATION("disabled_fallback_retry_authorization"),
    DISABLED_FALLBACK_WITHOUT_FACETEC_AUTHORIZATION("disabled_fallback_without_facetec_authorization"),
    FORCED("forced"),
    MANUAL("manual"),
    ONBOARDING("onboarding"),
    PRIORITIZED_WITHOUT_BIOMETRIC("prioritized_without_biometric"),
    FACE_OFF("face_off");

    private final String type;

    EnrollmentType(final String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

}
