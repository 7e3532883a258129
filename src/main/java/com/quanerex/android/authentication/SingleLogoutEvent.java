package com.quanerex.android.authentication;

import java.io.Serializable;

/**
 * Base class for single logout events.
 */
public abstract class SingleLogoutEvent implements Serializable {
    private static final long serialVersionUID = 1L;
}
