package com.quanerex.android.authentication;

/**
 * Event dispatcher that is used to dispatch events.
 */
public abstract class EventDispatcher {

    /**
     * The default does nothing; subclasses override it to deliver events.
     */
    public void dispatchEvent(final AuthenticationEvent event) {
    }
}
