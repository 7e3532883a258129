/*
 * Maps each Quartile to the share of the ad it marks, for example Third gives 0.75 and Completed
 * gives 1.0.
 */
package com.bitmovin.player.core.events2;

import kotlin.NoWhenBranchMatchedException;

public abstract class QuartileFractions
{
    public static final double getFraction(Quartile quartile) {
        return toFraction(quartile);
    }

    private static final double toFraction(Quartile quartile) {
        // A null quartile makes this switch throw NullPointerException, and the default branch
        // throws NoWhenBranchMatchedException, so any new Quartile constant needs its own case
        // here.
        switch (quartile) {
            case First: {
                return 0.25;
            }
            case Second: {
                return 0.5;
            }
            case Third: {
                return 0.75;
            }
            case Completed: {
                return 1.0;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
