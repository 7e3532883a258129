package app.events4

/**
 * What GeoLocationConfigurator registers in CacheKeyModule; location.CloseAllAction is its implementation.
 */
interface AdButtonState
