/*
 * Holds twelve color resource identifiers as static int fields, read by slot name.
 */
package com.quanerex.android.navigation_manager.tabbar;

public final class R$color {
  /**
   * Fields are in text order, so colorSlot10 to colorSlot12 come before colorSlot2.
   */
  public static int colorSlot1 = 2131099738;

  public static int colorSlot10 = 2131100443;

  public static int colorSlot11 = 2131100446;

  public static int colorSlot12 = 2131100538;

  public static int colorSlot2 = 2131099743;

  public static int colorSlot3 = 2131099983;

  public static int colorSlot4 = 2131100019;

  public static int colorSlot5 = 2131100437;

  public static int colorSlot6 = 2131100438;

  public static int colorSlot7 = 2131100440;

  public static int colorSlot8 = 2131100441;

  public static int colorSlot9 = 2131100442;
}
