/*
 * Maps a hierarchy string to a button hierarchy level, with LOUD as the fallback.
 */
package com.quanerex.android.user_blocker.utils;

import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy;

public final class ButtonHierarchyMapper {

    public static final ButtonHierarchyMapper INSTANCE = new ButtonHierarchyMapper();

    /**
     * Matching is exact and case-sensitive; null or any unknown value, such as "Link", falls
     * through the switch to LOUD.
     */
    public final AndesButtonHierarchy toButtonHierarchy(String hierarchy) {
        if (hierarchy != null) {
            switch (hierarchy) {
                case "button":
                    return AndesButtonHierarchy.LOUD;
                case "link":
                    return AndesButtonHierarchy.TRANSPARENT;
                case "border_button":
                    return AndesButtonHierarchy.QUIET;
            }
        }
        return AndesButtonHierarchy.LOUD;
    }
}
