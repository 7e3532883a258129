/*
 * Stateless factory for the Logger made by ComponentFactory.INSTANCE; create() hands out one
 * shared instance, and get() asks the factory again on each call.
 */
package com.bitmovin.player.core.factory;

import logging.Logger;

public final class LoggerProvider implements app.events4.ProvidingFactory<Logger> {

    public abstract static class SingletonHolder {

        private static final LoggerProvider INSTANCE = new LoggerProvider();

        public static LoggerProvider instance() {
            return INSTANCE;
        }
    }

    public static LoggerProvider create() {
        return SingletonHolder.instance();
    }

    /**
     * Cast back to Logger after ProvisionChecks.checkProvided.
     */
    public static Logger provide() {
        return (Logger) app.events4.ProvisionChecks.checkProvided(ComponentFactory.INSTANCE.createLogger());
    }

    @Override
    public Logger get() {
        return provide();
    }
}
