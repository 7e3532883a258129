package com.quanerex.android.security.security_preferences.api.domain;

import java.io.Serializable;

/**
 * The answer to a finished challenge (POST screenlock/challenge/finish), kept Serializable.
 */
public class ScreenlockChallengeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
