package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.pii

/**
 * A kind of sensitive data: [pattern] finds it in a text, [defaultMaskPattern] marks what to hide in
 * each match. The tree names no kinds, so there are none yet and nothing gets masked.
 */
enum class SensitiveDataType(val pattern: String, val defaultMaskPattern: String)
