package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask

/**
 * Class that creates a mask with custom pattern.
 *
 * @property[maskPattern] Contains a regex to match strings to be masked.
 */
class RegexMask(
    val maskPattern: String
) : DataMasker {

    /**
     * Update the text with sensitive to valid text using a [Regex] pattern.
     *
     * @param[text] [String] with the sensitive data that needs censorship.
     * @param[maskSymbol] [String] symbol that will replace the sensitive data, like `*`.
     * @return [String] with valid text and sensitive data replaced with the mask symbol.
     */
    override fun mask(text: String, maskSymbol: String): String {
        // The pattern is compiled on every call; each match is replaced by one copy of maskSymbol,
        // so "1234" with pattern "\\d" and "*" gives "****".
        return maskPattern.toRegex().replace(text, maskSymbol)
    }
}
