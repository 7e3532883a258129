package analytics

/**
 * The geolocation flow's analytics; the flow holds one and sends nothing through it.
 */
class GeolocationAnalytics
