/*
 * Holds one integer resource identifier in a public static field that can be reassigned.
 */
package app.mivitra.zendara;

@SuppressWarnings("unused")
public abstract class ButtonResources {

    public static int resourceId = 2131430868;
}
