package adn.util

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date

/**
 * An ad item's start or end date as the ADN service sends it (ISO-8601: an instant, a date-time
 * with its offset, or a plain date taken at UTC midnight); null when absent or unreadable.
 * Written from the template mapper, which reads `start_date` and `end_date` through it.
 */
fun String?.parseDate(): Date? {
    val text = this?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
    return runCatching { Date.from(OffsetDateTime.parse(text).toInstant()) }
        .recoverCatching { Date.from(Instant.parse(text)) }
        .recoverCatching { Date.from(LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC)) }
        .getOrNull()
}
