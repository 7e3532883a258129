/*
 * Supplies the always-true online check behind ConnectivityChecker.alwaysOnline.
 */
package app.network6;

public abstract class ConnectivityDefaults {

    static {
        ConnectivityChecker.Holder holder = ConnectivityChecker.holder;
    }

    public static boolean isOnline() {
        return true;
    }
}
