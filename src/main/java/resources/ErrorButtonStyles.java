package resources;

import android.content.Context;

import com.quanerex.android.errorhandler.UIErrorHandler;
import com.quanerex.android.errorhandler.v2.ErrorStrings;

import drawableres.AdButtonState;
import errorview.ErrorVisualModel;

/**
 * The error of a failed request as the default screens show it. A null code is a failed
 * connection, any other code a server error; the primary style is the full screen, the secondary
 * the snackbar, both with the retry label on their action.
 */
public final class ErrorButtonStyles {

    private ErrorButtonStyles() {
    }

    public static ErrorVisualModel primary(final Context context, final Integer errorCode) {
        final UIErrorHandler.ErrorMessage message = UIErrorHandler.createErrorMessage(context, errorCode);
        return new ErrorVisualModel(
                errorCode == null ? AdButtonState.ERROR : AdButtonState.EMPTY,
                message.getTitle(),
                message.getSubtitle(),
                context.getString(ErrorStrings.errorRetryLabel));
    }

    public static ErrorVisualModel secondary(final Context context, final Integer errorCode) {
        return primary(context, errorCode);
    }
}
