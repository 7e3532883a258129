/*
 * Holds fallback settings read from JSON with Gson, with each field mapped to a snake_case key
 * through @SerializedName and exposed by a getter, a setter or both. Every field is a boxed type,
 * so a key missing from the payload leaves the field null rather than zero or false. equals and
 * hashCode cover all ten fields, and Serializable lets instances be written with Java
 * serialization.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FallbackStatus implements Serializable {

    /**
     * Kept fixed so serialized instances still deserialize after compatible field changes;
     * changing it makes previously serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3890173151521439167L;

    @SerializedName("app_lock")
    private String appLock;
    /**
     * A boxed Boolean is null when the key is absent, which is not the same as false, so callers
     * that unbox it must check for null first.
     */
    @SerializedName("required_facetec")
    private Boolean requiredFacetec;
    /**
     * The Long counts, percentages and day values below are likewise null when absent, and no
     * range is enforced here: any value Gson parses is kept.
     */
    @SerializedName("biometric_threshold_min_count")
    private Long biometricThresholdMinCount;
    @SerializedName("biometric_threshold_percentage")
    private Long biometricThresholdPercentage;
    @SerializedName("biometric_threshold_mixed_use_percentage")
    private Long biometricThresholdMixedUsePercentage;
    @SerializedName("basic_screenlock_threshold_min_count")
    private Long basicScreenlockThresholdMinCount;
    @SerializedName("flow_lock")
    private String flowLock;
    @SerializedName("basic_screenlock_days_retry")
    private Long basicScreenlockDaysRetry;
    @SerializedName("mixed_use_days_retry")
    private Long mixedUseDaysRetry;
    @SerializedName("biometric_threshold_without_facetec_percentage")
    private Long biometricThresholdWithoutFacetecPercentage;

    public String getAppLock() {
        return appLock;
    }

    public Long getBasicScreenlockDaysRetry() {
        return basicScreenlockDaysRetry;
    }

    public Long getBasicScreenlockThresholdMinCount() {
        return basicScreenlockThresholdMinCount;
    }

    public Long getBiometricThresholdMinCount() {
        return biometricThresholdMinCount;
    }

    public Long getBiometricThresholdMixedUsePercentage() {
        return biometricThresholdMixedUsePercentage;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // FallbackStatus, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FallbackStatus that = (FallbackStatus) o;
        // Objects.equals treats two nulls as equal, so two instances missing the same keys compare
        // equal; all ten fields take part.
        return Objects.equals(appLock, that.appLock) &&
                Objects.equals(flowLock, that.flowLock) &&
                Objects.equals(requiredFacetec, that.requiredFacetec) &&
                Objects.equals(biometricThresholdMinCount, that.biometricThresholdMinCount) &&
                Objects.equals(biometricThresholdPercentage, that.biometricThresholdPercentage) &&
                Objects.equals(biometricThresholdMixedUsePercentage, that.biometricThresholdMixedUsePercentage) &&
                Objects.equals(basicScreenlockThresholdMinCount, that.basicScreenlockThresholdMinCount) &&
                Objects.equals(basicScreenlockDaysRetry, that.basicScreenlockDaysRetry) &&
                Objects.equals(mixedUseDaysRetry, that.mixedUseDaysRetry) &&
                Objects.equals(biometricThresholdWithoutFacetecPercentage, that.biometricThresholdWithoutFacetecPercentage);
    }

    public Long getBiometricThresholdPercentage() {
        return biometricThresholdPercentage;
    }

    public Long getBiometricThresholdWithoutFacetecPercentage() {
        return biometricThresholdWithoutFacetecPercentage;
    }

    public Boolean getRequiredFacetec() {
        return requiredFacetec;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, which keeps equal objects at equal
        // hashes; a field added to one method must be added to the other.
        return Objects.hash(appLock, flowLock, requiredFacetec, biometricThresholdMinCount, biometricThresholdPercentage, biometricThresholdMixedUsePercentage, basicScreenlockThresholdMinCount, basicScreenlockDaysRetry, mixedUseDaysRetry, biometricThresholdWithoutFacetecPercentage);
    }

    public void setAppLock(final String appLock) {
        this.appLock = appLock;
    }

    public void setBasicScreenlockDaysRetry(final Long basicScreenlockDaysRetry) {
        this.basicScreenlockDaysRetry = basicScreenlockDaysRetry;
    }

    public void setBasicScreenlockThresholdMinCount(final Long basicScreenlockThresholdMinCount) {
        this.basicScreenlockThresholdMinCount = basicScreenlockThresholdMinCount;
    }

    public void setBiometricThresholdMinCount(final Long biometricThresholdMinCount) {
        this.biometricThresholdMinCount = biometricThresholdMinCount;
    }

    public void setBiometricThresholdMixedUsePercentage(final Long biometricThresholdMixedUsePercentage) {
        this.biometricThresholdMixedUsePercentage = biometricThresholdMixedUsePercentage;
    }

    public void setBiometricThresholdPercentage(final Long biometricThresholdPercentage) {
        this.biometricThresholdPercentage = biometricThresholdPercentage;
    }

    public void setBiometricThresholdWithoutFacetecPercentage(final Long biometricThresholdWithoutFacetecPercentage) {
        this.biometricThresholdWithoutFacetecPercentage = biometricThresholdWithoutFacetecPercentage;
    }

    public void setFlowLock(final String flowLock) {
        this.flowLock = flowLock;
    }

    public void setMixedUseDaysRetry(final Long mixedUseDaysRetry) {
        this.mixedUseDaysRetry = mixedUseDaysRetry;
    }

    public void setRequiredFacetec(final Boolean requiredFacetec) {
        this.requiredFacetec = requiredFacetec;
    }

}
