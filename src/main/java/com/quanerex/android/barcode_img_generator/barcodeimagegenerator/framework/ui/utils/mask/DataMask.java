/*
 * Maps one input string to its masked form.
 */
package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask;

public interface DataMask {
    String mask(String common);
}
