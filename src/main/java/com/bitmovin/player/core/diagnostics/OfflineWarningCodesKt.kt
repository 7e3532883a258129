/*
 * Turns any source warning code into the offline General warning, ignoring the receiver's value.
 */
package com.bitmovin.player.core.diagnostics

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode

internal fun SourceWarningCode.toOfflineWarningCode(): OfflineWarningCode = OfflineWarningCode.General
