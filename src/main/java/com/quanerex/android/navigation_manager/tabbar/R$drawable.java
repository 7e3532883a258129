/*
 * Holds three drawable resource identifiers as static int fields.
 */
package com.quanerex.android.navigation_manager.tabbar;

public final class R$drawable {
  public static int drawableSlot1 = 2131231752;

  public static int drawableSlot2 = 2131231755;

  public static int drawableSlot3 = 2131231760;
}
