package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The challenge's info for its transaction (GET screenlock/challenge/info/{id}), Serializable so it can
 * be passed through Bundles.
 */
public class ScreenlockChallengeInfoResponse implements Serializable {

    private static final long serialVersionUID = -8169764628857862185L;

    /**
     * What the challenge screen tells the user (ChallengePresenter.getMessage), and its icon:
     * "cyan" for the cyan icon (ChallengePresenter.isCyanIcon).
     */
    @SerializedName("message")
    private String message;
    @SerializedName("icon")
    private String icon;

    public String getMessage() {
        return message;
    }

    public String getIcon() {
        return icon;
    }

}
