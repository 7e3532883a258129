/*
 * Maps player, source and offline error and warning codes to string resource ids, and turns a
 * resource into a message by filling positional placeholders. A lookup goes from a public resolve
 * function, through a dispatcher for errors or warnings, to one `when` table per code family. A
 * null id means the code has no bundled string. Formatting reads the resource through the given
 * Context and then substitutes the replacements in order, so any id passed in must exist in the
 * app's resources.
 */
package com.bitmovin.player.core.diagnostics

import android.content.Context
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.core.ResourceIds

/**
 * Replaces positional placeholders in a player string resource.
 *
 * `{{0}}` is replaced with the first value, `{{1}}` with the second, and so on.
 */
internal fun formatMessage(
    context: Context,
    stringId: Int,
    replacements: List<String>,
): String {
    return replacePlaceholders(
        context = context,
        stringId = stringId,
        replacements = replacements,
    )
}

private fun replacePlaceholders(
    context: Context,
    stringId: Int,
    replacements: List<String>,
): String {
    // Context.getString throws Resources.NotFoundException for an unknown id, so callers should
    // pass only ids from the tables below. The text comes in the Context's current locale.
    var message = context.getString(stringId)

    // Replacements are applied in index order to the running message, so text inserted for {{0}}
    // is itself searched for {{1}} and later placeholders. For example, "Got {{1}} from {{0}}"
    // with ["a", "b"] becomes "Got {{1}} from a", then "Got b from a". Every occurrence of a
    // placeholder is replaced, a placeholder with no value stays literal, and extra values are
    // ignored.
    replacements.forEachIndexed { index, replacement ->
        val placeholder = "{{$index}}"
        message = message.replace(placeholder, replacement)
    }

    // With an empty replacement list this is the raw resource text.
    return message
}

/**
 * Returns the string resource id for an error code, or `null` if there is none.
 */
internal fun resolveErrorStringId(code: ErrorCode): Int? = findErrorStringId(code)

/**
 * Returns the string resource id for a warning code, or `null` if there is none.
 */
internal fun resolveWarningStringId(code: WarningCode): Int? = findWarningStringId(code)

/**
 * An ErrorCode outside these three families yields null, which resolveMessage turns into an empty
 * message.
 */
private fun findErrorStringId(code: ErrorCode): Int? = when (code) {
    is PlayerErrorCode -> playerErrorStringId(code)
    is SourceErrorCode -> sourceErrorStringId(code)
    is OfflineErrorCode -> offlineErrorStringId(code)
    else -> null
}

/**
 * A warning outside these three families yields null as well.
 */
private fun findWarningStringId(code: WarningCode): Int? = when (code) {
    is PlayerWarningCode -> playerWarningStringId(code)
    is SourceWarningCode -> sourceWarningStringId(code)
    is OfflineWarningCode -> offlineWarningStringId(code)
    else -> null
}

/**
 * The `when` has no else branch and returns a non-null Int, so every PlayerErrorCode value must be
 * listed for this to compile, and each one gets a string.
 */
private fun playerErrorStringId(code: PlayerErrorCode): Int =
    when (code) {
        PlayerErrorCode.General -> ResourceIds.string.player_general_error
        PlayerErrorCode.LicenseKeyNotFound -> ResourceIds.string.license_key_not_found
        PlayerErrorCode.LicenseAuthenticationFailed -> ResourceIds.string.license_authentication_failed
        PlayerErrorCode.DecoderGeneral -> ResourceIds.string.player_decoding_general_error
        PlayerErrorCode.DecoderInitialization -> ResourceIds.string.player_decoding_initialization_error
        PlayerErrorCode.DecodingFailed -> ResourceIds.string.player_decoding_failed_error
        PlayerErrorCode.DecodingUnsupported -> ResourceIds.string.player_decoding_unsupported_error
        PlayerErrorCode.DecodingExceedsCapabilities -> ResourceIds.string.player_decoding_capabilities_error
        PlayerErrorCode.Timeout -> ResourceIds.string.player_timeout_error
        PlayerErrorCode.InconsistentStateInIntegration -> ResourceIds.string.player_inconsistent_integration_state
    }

/**
 * Only the listed source errors have strings. Any other SourceErrorCode falls to else and returns
 * null, which becomes an empty event message.
 */
private fun sourceErrorStringId(code: SourceErrorCode): Int? =
    when (code) {
        SourceErrorCode.General -> ResourceIds.string.source_general_error
        // DRM
        SourceErrorCode.DrmGeneral -> ResourceIds.string.drm_general
        SourceErrorCode.DrmUnsupported -> ResourceIds.string.drm_unsupported
        SourceErrorCode.DrmRequestFailed -> ResourceIds.string.drm_request_failed
        SourceErrorCode.DrmKeyExpired -> ResourceIds.string.drm_key_expired
        // I/O
        SourceErrorCode.Io -> ResourceIds.string.source_io_general_error
        SourceErrorCode.ConnectionFailed -> ResourceIds.string.source_io_connection_error
        SourceErrorCode.ConnectionTimeout -> ResourceIds.string.source_io_timeout_error
        SourceErrorCode.HttpStatusCode -> ResourceIds.string.source_io_http_status_error
        SourceErrorCode.ClearTextConnection -> ResourceIds.string.source_io_clear_text_error
        // Codes with no string ids in this module.
        else -> null
    }

/**
 * This table is exhaustive like the player table, so a new OfflineErrorCode value must be given a
 * string here before the code compiles.
 */
private fun offlineErrorStringId(code: OfflineErrorCode): Int =
    when (code) {
        OfflineErrorCode.General -> ResourceIds.string.offline_general_error
        OfflineErrorCode.DownloadFailed -> ResourceIds.string.offline_download_failed
        OfflineErrorCode.InsufficientStorage -> ResourceIds.string.offline_insufficient_storage
        OfflineErrorCode.FileAccessDenied -> ResourceIds.string.file_access_denied
        OfflineErrorCode.FolderLocked -> ResourceIds.string.folder_locked
        OfflineErrorCode.DeadLock -> ResourceIds.string.dead_lock
        OfflineErrorCode.NoOptionsAvailable -> ResourceIds.string.no_options_available
        // DRM
        OfflineErrorCode.DrmGeneral -> ResourceIds.string.drm_general
        // These DRM entries reuse the drm_general and drm_unsupported strings from the source
        // error table, so changing either text affects both families.
        OfflineErrorCode.DrmUnsupported -> ResourceIds.string.drm_unsupported
    }

/**
 * Only General has a string. Every other player warning resolves to null, which gives an empty
 * message.
 */
private fun playerWarningStringId(code: PlayerWarningCode): Int? =
    when (code) {
        PlayerWarningCode.General -> ResourceIds.string.player_general_warning
        else -> null
    }

/**
 * Warnings not listed here, for example SourceWarningCode.General and
 * DrmSecurityLevelEnforcementFailed, return null and get an empty message.
 */
private fun sourceWarningStringId(code: SourceWarningCode): Int? =
    when (code) {
        SourceWarningCode.UnsupportedCodecOrFormat -> ResourceIds.string.unsupported_codec_or_format
        SourceWarningCode.ThumbnailLoadingFailed -> ResourceIds.string.thumbnail_loading_failed
        SourceWarningCode.ThumbnailParsingFailed -> ResourceIds.string.thumbnail_parsing_failed
        SourceWarningCode.SubtitleLoadingFailed -> ResourceIds.string.subtitle_parsing_failed
        SourceWarningCode.SubtitleParsingFailed -> ResourceIds.string.subtitle_parsing_failed
        SourceWarningCode.MetadataParsingFailed -> ResourceIds.string.metadata_parsing_failed
        // Codes with no string ids in this module.
        else -> null
    }

/**
 * Only General maps to a string. Because toOfflineWarningCode converts source warnings to General,
 * warnings converted that way resolve to this text.
 */
private fun offlineWarningStringId(code: OfflineWarningCode): Int? =
    when (code) {
        OfflineWarningCode.General -> ResourceIds.string.offline_general_warning
        else -> null
    }
