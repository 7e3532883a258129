/*
 * Base for any object carrying a Ttl. ApplicationCatalog.resolveAll reads that Ttl to choose which
 * definitions to clean up.
 */
package app.routing

abstract class TtlHolder(
    val ttl: Ttl
)
