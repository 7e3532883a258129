/*
 * Abstract class with no members; it only supplies a type name.
 */
package com.quanerex.android.flox.andes_components.andes_card;

public abstract class AndesCardComponent {



}
