package com.quanerex.android.jaltebex.snackbar.action;

import android.view.View;

/**
 * Text and click of the button an AndesSnackbar shows at its end.
 */
public class AndesSnackbarAction {

    private final String text;
    private final View.OnClickListener onClickListener;

    public AndesSnackbarAction(String text, View.OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
