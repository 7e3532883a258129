package com.quanerex.android.melidata;

// CHECKSTYLE.OFF: RedundantModifier
@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public interface EventValidator {
}
