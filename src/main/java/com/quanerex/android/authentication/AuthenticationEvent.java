package com.quanerex.android.authentication;

/**
 * Base class for events dispatched by {@link EventDispatcher}.
 */
public abstract class AuthenticationEvent {
}
