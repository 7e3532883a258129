/*
 * Contract for a connectivity check, with a shared holder instance and a fallback checker that
 * always reports online.
 */
package app.network6;

public interface ConnectivityChecker {

    final class Holder {

        public final static Holder instance = new Holder();
    }

    Holder holder = Holder.instance;
    ConnectivityChecker alwaysOnline = ConnectivityDefaults::isOnline;

    boolean isConnected();
}
