/*
 * Interface with a singleton default implementation that adds no members.
 */
package com.quanerex.android.viewability.ui.util;

public interface ViewUtils {

    final class Default implements ViewUtils {

        public static final ViewUtils.Default INSTANCE = new ViewUtils.Default();
    }
}
