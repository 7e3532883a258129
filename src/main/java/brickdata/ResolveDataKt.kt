package brickdata

/**
 * The data a brick takes in an update: [data] when there is one, else the brick's [current] data
 * (written from its caller, the addresses radio group builder).
 */
fun <T> resolveData(data: T?, current: T): T = data ?: current
