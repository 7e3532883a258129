package barcode.mask;

import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.SensitiveDataMaskHelper;
import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.d_2;

public final class SensitiveDataMaskProvider {
    public static final SensitiveDataMaskProvider INSTANCE = new SensitiveDataMaskProvider();

    public static final com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.ui.utils.mask.b_2 createMaskHelper() {
        // Creates a new helper on each call, built with d_2.a.a() and the flag set to true.
        return new SensitiveDataMaskHelper(d_2.a.a(), true);
    }
}
