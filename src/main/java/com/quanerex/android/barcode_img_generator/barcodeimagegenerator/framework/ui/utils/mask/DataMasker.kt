package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask

/**
 * Interface to create a custom data masker.
 */
interface DataMasker {

    /**
     * Censor sensitive data using the [maskSymbol].
     *
     * @param[text] Contains the data that needs to be hidden.
     * @param[maskSymbol] Symbol used to replace a valid text in the sensitive data.
     */
    fun mask(text: String, maskSymbol: String): String
}
