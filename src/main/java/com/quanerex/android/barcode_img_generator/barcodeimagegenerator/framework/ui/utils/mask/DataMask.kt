package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask

/**
 * Interface used to apply a data mask to a text.
 */
interface DataMask {
    /**
     * Method used to apply a mask to the [s] parameter.
     *
     * @param[s] Text that will be hidden if it has a possible [SensitiveDataType].
     */
    fun mask(s: String?): String?
}
