package com.quanerex.android.security.security_preferences.api.domain;

import java.io.Serializable;

/**
 * Empty abstract base kept Serializable so subclasses can be passed through Bundles.
 */
public abstract class ScreenlockChallengeInfoResponse implements Serializable {

    private static final long serialVersionUID = -8169764628857862185L;

}
