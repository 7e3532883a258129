/*
 * Exposes an error code string and a NullaryFunction for the error detail.
 */
package app.errors;

import app.callback.NullaryFunction;

public interface ErrorDetails {
    NullaryFunction getErrorDetail();

    String getErrorCode();
}
