package com.quanerex.android.authentication;

/**
 * The credentials of one sign-in request: the nickname (sent as the username), the password, and
 * whether the nickname is kept for the next sign-in.
 */
public class AuthenticationCallback {

    private final String nickname;
    private final String password;
    private final boolean saveNickname;

    public AuthenticationCallback(final String nickname, final String password, final boolean saveNickname) {
        this.nickname = nickname;
        this.password = password;
        this.saveNickname = saveNickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public boolean shouldSaveNickname() {
        return saveNickname;
    }
}
