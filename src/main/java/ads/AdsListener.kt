package ads

/**
 * Marks a listener of an ad's events (the ADN view model).
 */
interface AdsListener
