/*
 * Holds view resource identifiers as static int fields: twenty-six numbered slots plus
 * idSlotUpperA and idSlotUpperB.
 */
package com.quanerex.android.navigation_manager.tabbar;

public final class R$id {
  /**
   * Fields are sorted as text, so idSlot10 through idSlot19 come before idSlot2, and idSlot20
   * through idSlot26 come before idSlot3.
   */
  public static int idSlot1 = 2131428099;

  public static int idSlot10 = 2131428754;

  public static int idSlot11 = 2131428945;

  public static int idSlot12 = 2131429505;

  public static int idSlot13 = 2131429538;

  public static int idSlot14 = 2131429539;

  public static int idSlot15 = 2131429540;

  public static int idSlot16 = 2131429541;

  public static int idSlot17 = 2131430362;

  public static int idSlot18 = 2131430363;

  public static int idSlot19 = 2131430395;

  public static int idSlot2 = 2131428100;

  public static int idSlot20 = 2131430396;

  public static int idSlot21 = 2131430397;

  public static int idSlot22 = 2131430398;

  public static int idSlot23 = 2131430399;

  public static int idSlot24 = 2131430400;

  public static int idSlot25 = 2131430401;

  public static int idSlot26 = 2131430402;

  public static int idSlot3 = 2131428130;

  public static int idSlot4 = 2131428747;

  public static int idSlot5 = 2131428749;

  public static int idSlot6 = 2131428750;

  public static int idSlot7 = 2131428751;

  public static int idSlot8 = 2131428752;

  public static int idSlot9 = 2131428753;

  /**
   * The two lettered slots follow the numbered ones and are read by field name in the same way.
   */
  public static int idSlotUpperA = 2131430403;

  public static int idSlotUpperB = 2131430408;
}
