package com.quanerex.android.mivitra.page.ui;

import app.snackbar.ErrorSnackbarConfig;

import java.util.List;

/**
 * This interface aims to communicate internal page events to components that request it.
 */
public interface PageEventListener {
    /**
     * This method is triggered whenever the page performs a state transition. For more info about states see {@link PageState}.
     *
     * @param pageState New page state value.
     */
    void onStateChanged(PageState pageState);

    /**
     * This method is triggered whenever the page wants to show/dismiss a snackbar.
     *
     * @param snackbarConfig Snackbar configuration.
     */
    void showSnackbar(ErrorSnackbarConfig snackbarConfig);

    /**
     * This method is triggered whenever the page pushes new injected information.
     *
     * @param infoItems New list of items.
     */
    void showQueryParamsFragment(List infoItems);
}
