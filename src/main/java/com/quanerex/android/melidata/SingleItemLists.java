/*
 * Wraps one non-null item in an unmodifiable list; a null item throws NullPointerException.
 */
package com.quanerex.android.melidata;

import java.util.List;

@SuppressWarnings({
        "PMD.AbstractMethodOrInterfaceMethodMustUseJavadoc"
})
public abstract class SingleItemLists {
    public static List of(Object item) {
        return ArrayLists.fromArray(new Object[] { item });
    }
}
