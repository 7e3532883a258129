/*
 * Pulls the phone validation data out of a challenge step. It finds the first challenge whose code
 * is phone_validation, ignoring case, and parses that challenge's data object into a
 * PhoneValidationResource through the shared Parsers instance. When no such challenge exists, it
 * reports a TrackableException wrapping a NoSuchElementException to CrashReporter and then throws
 * IllegalStateException.
 */
package com.quanerex.android.login.api.data;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.Parsers;

import java.util.NoSuchElementException;

public abstract class PhoneValidationExtractor {

    public static PhoneValidationResource extractPhoneValidation(final ChallengeResponseResource challengeResponseResource) {
        final ChallengeResponseResource.Challenge challenge = findPhoneValidationChallenge(challengeResponseResource);

        if (challenge == null) {
            final NoSuchElementException exception =
                    new NoSuchElementException();
            CrashReporter.recordException(new TrackableException("PhoneValidationResource not found in ChallengeResponseResource", exception));
            throw new IllegalStateException("Challenge not found");
        }

        return (PhoneValidationResource) Parsers.getDefault().fromJson(challenge.data, PhoneValidationResource.class);
    }

    public static ChallengeResponseResource.Challenge findPhoneValidationChallenge(final ChallengeResponseResource challengeResponseResource) {
        for (final ChallengeResponseResource.Challenge challenge : challengeResponseResource.challenges) {
            if ("phone_validation".equalsIgnoreCase(challenge.code)) {
                return challenge;
            }
        }
        return null;
    }
}
