package app.location

/**
 * A position that tracks carry as their latitude and longitude.
 */
data class Coordinates(val latitude: Double, val longitude: Double)
