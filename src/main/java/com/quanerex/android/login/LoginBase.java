/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.quanerex.android.login;

public abstract class LoginBase {
}
