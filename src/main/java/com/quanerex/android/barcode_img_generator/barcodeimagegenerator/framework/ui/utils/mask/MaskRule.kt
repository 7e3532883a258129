package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.pii.SensitiveDataType

/**
 * Data model to storage the mapping between [SensitiveDataType] and its logic to hide sensitive data ([DataMasker]).
 * This model is used by [SensitiveDataMaskHelper] to hide the information from each text.
 *
 * @property sensitiveDataType [SensitiveDataType] to be hidden by [mask].
 * @property mask [DataMasker] to hide sensitive data.
 */
data class MaskRule(
    val sensitiveDataType: SensitiveDataType,
    val mask: DataMasker
)
