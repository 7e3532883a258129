package app.location

/**
 * Gives the device's last known usable position, or null.
 */
interface LocationProvider {
    fun getCoordinates(): Coordinates?
}
