/*
 * Empty marker interface; implementing it makes a component Serializable.
 */
package com.quanerex.android.commons.core.behaviour.login;

import java.io.Serializable;

public interface SessionLessComponent extends Serializable {
}
