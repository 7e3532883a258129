/*
 * Holds eight dimension resource identifiers as static int fields.
 */
package com.quanerex.android.navigation_manager.tabbar;

public final class R$dimen {
  /**
   * Each slot is a separate resource, picked by field name.
   */
  public static int dimenSlot1 = 2131167185;

  public static int dimenSlot2 = 2131167186;

  public static int dimenSlot3 = 2131167187;

  public static int dimenSlot4 = 2131167193;

  public static int dimenSlot5 = 2131167194;

  public static int dimenSlot6 = 2131167195;

  public static int dimenSlot7 = 2131167207;

  public static int dimenSlot8 = 2131167208;
}
