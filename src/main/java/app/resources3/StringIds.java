/*
 * Two integer resource ids, stored in non-final static fields.
 */
package app.resources3;

public abstract class StringIds {

    public static int string0155 = 2131624277;
    public static int string0156 = 2131624278;
}
