package app.attestation2

/**
 * The Google Cloud project whose Play Integrity API the standard token provider is prepared for;
 * the setting `playintegrity.cloud.project` names it.
 */
object PlayIntegrityConfig {
    val PLAY_INTEGRITY_CLOUD_PROJECT: String = System.getProperty("playintegrity.cloud.project", "0")
}
