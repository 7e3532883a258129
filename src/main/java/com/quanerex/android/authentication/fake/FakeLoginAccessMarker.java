/*
 * Empty abstract type with no members, state or behaviour.
 */
package com.quanerex.android.authentication.fake;

public abstract class FakeLoginAccessMarker {
}
