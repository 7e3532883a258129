package com.quanerex.android.login;

/**
 * Empty marker type.
 */
public abstract class LoginMarkerBaseG {
}
