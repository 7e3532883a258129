/*
 * Holds five integers as public static fields that are not final, so any code can reassign them
 * and none can label a switch case.
 */
package app.res;

public abstract class AnimRes {
    public static int anim1 = 2131492887;

    public static int anim2 = 2131492914;

    public static int anim3 = 2131492915;

    public static int anim4 = 2131492916;

    public static int anim5 = 2131492917;
}
