package com.quanerex.android.mivitra.pagenativeactions.api;

import app.callback.NullaryFunction;

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;

import webkit.args.PageErrorScreenConfig;
import webkit.args.PageSnackbarConfig;

/**
 * Interface that abstracts the required api for error handling based on errors with severity.
 */
public interface ErrorReporter {

    /**
     * Function used to let the reporter know if it is enabled for custom error handling.
     */
    boolean isEnabled();

    /**
     * Errors treated with snackbars.
     *
     * @param errorContext {@link ErrorContext} info.
     * @param snackbarConfig {@link PageSnackbarConfig} setup and configuration.
     */
    void reportError(ErrorContext errorContext, PageSnackbarConfig snackbarConfig);

    /**
     * Errors treated with an error screen.
     *
     * @param errorContext {@link ErrorContext} info.
     * @param errorScreenConfig {@link PageErrorScreenConfig} setup and configuration.
     */
    void reportWarning(ErrorContext errorContext, PageErrorScreenConfig errorScreenConfig);

    /**
     * Failures treated with a callback that should invoke the retry screen.
     *
     * @param errorContext {@link ErrorContext} info.
     * @param showRetryScreen execute callback to display specific failure screen.
     */

    void reportFailure(ErrorContext errorContext, NullaryFunction showRetryScreen);
}
