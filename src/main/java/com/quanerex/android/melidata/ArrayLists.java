/*
 * Copies an array into an unmodifiable list. Each element is checked, so a null element throws
 * NullPointerException and no list is returned.
 */
package com.quanerex.android.melidata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({
        "PMD.OnlyOneReturn"
})
public abstract class ArrayLists {
    @SuppressWarnings({
            "PMD.DefaultPackage",
            "PMD.AvoidInstanceofChecksInCatchClause"
    })
    public static List fromArray( final Object[] arrayOfNonNulls ) {
        // The list is presized to the array length, so adding never grows it. A null array fails
        // here with NullPointerException.
        final ArrayList< Object > list = new ArrayList< Object >(arrayOfNonNulls.length);
        for(final Object item : arrayOfNonNulls ) {
            list.add(Objects.requireNonNull(item));
        }
        return Collections.unmodifiableList(list);
    }
}
