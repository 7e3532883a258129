package vast.ads

import vast.model.Ad

/**
 * Version is parsed as a number, so a value like 4.1 is stored as 4.1.
 */
data class VastResponse(
    val version: Double,
    val ads: List<Ad>,
    val adBuffet: AdBuffet,
)
