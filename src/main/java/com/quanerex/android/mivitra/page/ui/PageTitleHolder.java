package com.quanerex.android.mivitra.page.ui;

/**
 * Interface that defines required functions to update a page Toolbar title.
 */
public interface PageTitleHolder {
    /**
     * This function defines the toolbar title update behavior.
     *
     * @param title Title to be set.
     */
    void setTitle(String title);

    /**
     * This function returns the title text from the Toolbar.
     *
     * @return title currently being used in the Toolbar.
     */
    String getTitle();
}
