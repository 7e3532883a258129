/*
 * Names a log source through getName. The nested singleton AdnLogSource always reports the name
 * "adn".
 */
package com.quanerex.android.advertising.analytics.log;

public interface LogSource {

    String getName();

    final class AdnLogSource implements LogSource {

        public static final LogSource.AdnLogSource INSTANCE = new LogSource.AdnLogSource();

        @Override
        public String getName() {
            return "adn";
        }
    }
}
