package com.quanerex.android.security.security_preferences.api.domain;

import java.io.Serializable;

/**
 * Empty abstract base for challenge results, kept Serializable.
 */
public abstract class ScreenlockChallengeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
