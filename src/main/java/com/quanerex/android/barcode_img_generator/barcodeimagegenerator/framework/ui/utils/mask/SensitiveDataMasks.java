/*
 * Builds one masking rule per SensitiveDataType constant, pairing each type with a RegexMask
 * compiled from that type's default pattern.
 */
package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask;

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.pii.SensitiveDataType;

import java.util.ArrayList;
import java.util.List;

public final class SensitiveDataMasks {

    public static final SensitiveDataMasks INSTANCE = new SensitiveDataMasks();

    public final List<MaskRule> getMasks() {
        SensitiveDataType[] dataTypes = SensitiveDataType.values();
        // A new list, presized to the constant count, is built on every call, so callers can
        // change it without affecting later calls.
        final List<MaskRule> masks = new ArrayList<>(dataTypes.length);
        for (final SensitiveDataType dataType : dataTypes) {
            final MaskRule maskRule =
                new MaskRule(dataType, new RegexMask(dataType.getDefaultMaskPattern()));
            masks.add(maskRule);
        }
        return masks;
    }
}
