package seedmigration

/**
 * Where the migration of this device's two-factor seed stands: nothing bound yet, the device
 * bound (its device id kept), the session bound too, or the migration not applying.
 */
enum class CacheEntry {
    NonMigrated,
    DeviceMigrated,
    SessionMigrated,
    FeatureDisabled
}
