/*
 * Declares one conversion from any Throwable into a ShareResult.
 */
package errors;

import share.args.ShareResult;

public interface ErrorMapper {
    ShareResult mapError(Throwable throwable);
}
