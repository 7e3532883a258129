/*
 * Single-method contract for showing an error on screen from a Context, the error's context, a
 * visual type, traceability data and text.
 */
package app.errorhandler.ui;

import android.content.Context;

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType;

import app.errorhandler.traceability.TraceabilityData;

public interface ErrorVisualRenderer {
    void showError(Context context, ErrorContext errorContext, ErrorVisualType errorVisualType, TraceabilityData traceabilityData, String text);
}
