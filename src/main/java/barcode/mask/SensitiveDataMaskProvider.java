package barcode.mask;

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.SensitiveDataMaskHelper;
import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.DataMask;
import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.SensitiveDataMasks;

public final class SensitiveDataMaskProvider {
    public static final SensitiveDataMaskProvider INSTANCE = new SensitiveDataMaskProvider();

    public static final DataMask createMaskHelper() {
        // Creates a new helper on each call, built with every sensitive data mask and the flag set to true.
        return new SensitiveDataMaskHelper(SensitiveDataMasks.INSTANCE.getMasks(), true);
    }
}
