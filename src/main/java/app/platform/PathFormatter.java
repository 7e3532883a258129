/*
 * Defines a one-method string formatter and a shared factory that picks its implementation by the
 * device's API level, with 24 as the cut-off.
 */
package app.platform;

import android.os.Build;

public interface PathFormatter {
    Factory FACTORY = Factory.instance;

    String format(String str);

    public static final class Factory {
        public static final Factory instance = new Factory();

        public final PathFormatter create() {
            return Build.VERSION.SDK_INT >= 24 ? new WhitespaceMasker() : new CloseAllAction();
        }
    }
}
