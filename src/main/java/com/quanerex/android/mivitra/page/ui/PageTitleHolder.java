package com.quanerex.android.mivitra.page.ui;

/**
 * Interface that defines required functions to keep the store of the current page.
 */
public interface PageTitleHolder {
    /**
     * This function saves the page's store.
     *
     * @param store Store to be saved.
     */
    void saveStore(String store);

    /**
     * This function returns the page's store.
     *
     * @return store currently saved.
     */
    String loadStore();
}
