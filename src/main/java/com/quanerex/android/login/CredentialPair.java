/*
 * Immutable pair of a key and a value, both set once by the constructor.
 */
package com.quanerex.android.login;

public class CredentialPair {

    public final String key;

    public final String value;

    public CredentialPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
