/*
 * Maps each feedback badge icon type to the AndesBadgeType of the same name, so callers pick a
 * style through this enum.
 */
package com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.type;

import com.quanerex.android.jaltebex.badge.type.AndesBadgeType;

public enum EHFeedbackBadgeIconType {

    HIGHLIGHT(AndesBadgeType.HIGHLIGHT),

    SUCCESS(AndesBadgeType.SUCCESS),

    WARNING(AndesBadgeType.WARNING),

    NEUTRAL(AndesBadgeType.NEUTRAL),

    ERROR(AndesBadgeType.ERROR);


    private final AndesBadgeType type;

    EHFeedbackBadgeIconType(final AndesBadgeType type) {
        this.type = type;
    }

    /**
     * Returns the badge type fixed when the constant was created.
     */
    public final AndesBadgeType getType$core_productionRelease() {
        return type;
    }
}
