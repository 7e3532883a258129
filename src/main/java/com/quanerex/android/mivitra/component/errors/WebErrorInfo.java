package com.quanerex.android.mivitra.component.errors;

import java.util.Map;

/**
 * Interface responsible for managing errors for this module.
 */
public interface WebErrorInfo {

    /**
     * @return Error code.
     */
    Integer getErrorCode();

    /**
     * @return Error description.
     */
    String getDescription();

    /**
     * @return Failing URL.
     */
    String getUrl();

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
     * @return Error Extras.
     */
    Map getExtras();

    /**
     * @return Throwable error instance.
     */
    Throwable getThrowable();
}
