package app.events

/**
 * Marks the instrumentation a client starts with, before App Monitoring hands in its own.
 */
interface ClientConfigurer
