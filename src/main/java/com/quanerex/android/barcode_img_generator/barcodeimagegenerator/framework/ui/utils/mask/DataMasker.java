/*
 * Masks a value using two string inputs.
 */
package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask;

public interface DataMasker {
    String mask(String common, String specific);
}
