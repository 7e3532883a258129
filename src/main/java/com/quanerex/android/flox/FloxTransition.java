/*
 * Maps transition names to animation resources and applies them to activities. Entering uses the
 * name's enter animation with a hold animation for the screen underneath, and exiting swaps the
 * roles. makeTransitionBundle packs the enter pair into ActivityOptions for starting an activity,
 * and the private constructor leaves only the static methods.
 */
package com.quanerex.android.flox;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.AttrIds;

import java.io.Serializable;

@Model
public final class FloxTransition implements Serializable {

    private static final long serialVersionUID = 8993139064966379378L;

    private FloxTransition() {
    }

    public static void applyEnterTransition(String transition, Activity activity) {
        activity.overridePendingTransition(
                enterAnimationFor(transition),
                holdAnimation()
        );
    }

    public static void applyExitTransition(String transition, Activity activity) {
        activity.overridePendingTransition(
                holdAnimation(),
                exitAnimationFor(transition)
        );
    }

    public static Bundle makeTransitionBundle(String transition, Context context) {
        return ActivityOptions.makeCustomAnimation(
                context,
                enterAnimationFor(transition),
                holdAnimation()
        ).toBundle();
    }

    /**
     * "none" yields 0, which Android treats as no animation. Any name other than "none" or
     * "present" falls through to the push animation, and a null name throws NullPointerException
     * from the switch.
     */
    public static int enterAnimationFor(String enter) {
        switch (enter) {
            case "none":
                return 0;
            case "present":
                return AttrIds.attrSecond;
            default:
            case "push":
                return AttrIds.attrFirst;
        }
    }

    /**
     * Mirrors the enter mapping, using the present and push exit animations instead.
     */
    public static int exitAnimationFor(String enter) {
        switch (enter) {
            case "none":
                return 0;
            case "present":
                return AttrIds.attrThird;
            default:
            case "push":
                return AttrIds.attrFourth;
        }
    }

    public static int holdAnimation() {
        return AttrIds.attrFifth;
    }
}
