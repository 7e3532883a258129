/*
 * createStrategy supplies a MaskStrategy by returning a new QrBarcodeGenerator on every call.
 */
package barcode.mask;

import barcode.MaskStrategy;
import barcode.QrBarcodeGenerator;

public final class MaskHelperFactory {
    public static final MaskHelperFactory INSTANCE = new MaskHelperFactory();

    public static final MaskStrategy createStrategy() {
        return new QrBarcodeGenerator();
    }
}
