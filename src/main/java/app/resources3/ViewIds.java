/*
 * Two integer resource ids, stored in non-final static fields.
 */
package app.resources3;

public abstract class ViewIds {

    public static int view02c6 = 2131231430;
    public static int view02c7 = 2131231431;
}
