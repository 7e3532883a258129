package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.pii.SensitiveDataType
import text.padToLength

/**
 * Helper class to apply sensitive data masks.
 *
 * @property[maskRules] Contains a list of [MaskRule] to be applied on the text.
 * @property[enabled] Indicates whether the masks will be applied or not.
 */
class SensitiveDataMaskHelper(
    private val maskRules: List<MaskRule>,
    private val enabled: Boolean
) : DataMask {
    /**
     * Null passes through unchanged, and a disabled helper returns the text untouched, so masking
     * is opt-in per instance.
     */
    override fun mask(s: String?): String? =
        if (s != null && enabled) {
            applyMaskRules(s)
        } else {
            s
        }

    /**
     * Go through each [MaskRule] from [maskRules] and replace the matched [SensitiveDataType] with the mask from [DataMasker].
     *
     * @param[s] Text that will be hidden if it has a possible [SensitiveDataType].
     * @return [String] with the text after applying the masks. Receive [padToLength] in case of error.
     */
    fun applyMaskRules(s: String): String {
        // Any failure, such as an invalid pattern in a rule, falls back to padding the whole input
        // with "*" rather than returning unmasked text.
        return runCatching {
            // Rules run in list order, each on the output of the previous one, so a later rule
            // sees text already masked by earlier rules.
            maskRules.fold(s) { text, rule ->
                Regex(rule.sensitiveDataType.pattern).replace(text) { rule.mask.mask(it.value, "*") }
            }
        }.getOrElse { s.padToLength("*") }
    }
}
