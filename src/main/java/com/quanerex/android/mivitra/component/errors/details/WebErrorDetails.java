package com.quanerex.android.mivitra.component.errors.details;

import java.util.List;
import java.util.Map;

import kotlin.collections.E_2;

/**
 * Allows adding custom logic and/or data to WebErrors
 */

public interface WebErrorDetails {

    /**
     * @return Error headers params.
     */
    Map errorHeaders();

    /**
     * @return Http Status List.
     */
    List getHttpStatusList();

    /**
     * @return Webview error List.
     */
    List getWebviewErrorList();

    /**
     * @return Chromium error List.
     */
    List getChromiumErrorList();

    /**
     * @return Debug Information.
     */
    String getDebugInfo();

    /**
     * @return Error type.
     */
    String getErrorType();

    /**
     * @return Error Value.
     */
    int getErrorValue();

    /**
     * @return Error Description.
     */
    String getDescription();

    /**
     * Class for storing WebErrorDetails defaults
     */
    abstract class WebErrorDetailsDefaults {
        /**
         * Default used when an implementation supplies no headers of its own; it takes the
         * implementing instance explicitly, so call it as defaultErrorHeaders(this).
         */
        public static Map defaultErrorHeaders(WebErrorDetails $this) {
            return E_2.i();
        }
    }
}
