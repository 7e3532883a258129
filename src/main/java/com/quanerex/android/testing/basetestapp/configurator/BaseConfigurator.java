/*
 * Declares an abstract base type with no members or behavior.
 */
package com.quanerex.android.testing.basetestapp.configurator;

public abstract class BaseConfigurator {

}
