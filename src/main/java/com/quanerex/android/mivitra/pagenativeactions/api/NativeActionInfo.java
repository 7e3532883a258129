package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * Defines the contract of basic native permission actions.
 */
public interface NativeActionInfo {
    /**
     * Returns the name id of the permission that can be granted.
     *
     * @return {@code String} Permission name.
     */
    String getName();

    /**
     * Returns if the permission is enabled or not.
     *
     * @return {@code Boolean} value.
     */
    boolean isEnabled();

}
