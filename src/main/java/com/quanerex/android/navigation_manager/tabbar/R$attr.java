/*
 * Holds one attribute resource identifier as a static int.
 */
package com.quanerex.android.navigation_manager.tabbar;

public final class R$attr {
  public static int attrSlot = 2130968965;
}
