/*
 * Abstract class with no members, so subclasses inherit no behaviour from it.
 */
package com.quanerex.android.security.native_reauth.serverside.presentation;

public abstract class ServerSideReauthPresenter {
}
