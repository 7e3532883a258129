/*
 * Value object that pairs a Background option with an ActionBar style. Every public constructor
 * path ends in the int constructor, which sets the fields to PRIMARY and a Transparent bar whose
 * showBack is false, so each instance built here carries those values. equals and hashCode combine
 * both fields, which lets a holder such as Action.State.Requested compare by value.
 */
package com.quanerex.android.mobile_actions.core.base;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class LoadingCustomization implements Serializable {
    private final ActionBar actionBar;
    private final Background background;

    public enum Background {
        PRIMARY,
        SECONDARY,
        WHITE
    }

    /**
     * An ActionBar reports a title and a showBack flag; Transparent is the only subclass defined
     * in this class.
     */
    public static abstract class ActionBar implements Serializable {

        public static final class Transparent extends ActionBar {
            private final boolean showBack;
            private String title;

            public Transparent() {
                this(0);
            }

            /**
             * The int argument is ignored, and showBack is always false.
             */
            public Transparent(int i) {
                super(0);
                this.showBack = false;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof Transparent) {
                    Transparent transparent = (Transparent) obj;
                    // Equality looks at showBack alone, so title takes no part in it.
                    if (this.showBack == transparent.showBack) {
                        return true;
                    }
                }
                return false;
            }

            @Override // com.quanerex.android.mobile_actions.core.base.LoadingCustomization.ActionBar
            public final String getTitle() {
                return this.title;
            }

            @Override
            public final int hashCode() {
                // The hash is 1 when showBack is true and 0 otherwise, which matches equals
                // comparing only showBack.
                int showBack = this.showBack ? 1 : 0;
                return showBack != 0 ? 1 : showBack;
            }

            @Override // com.quanerex.android.mobile_actions.core.base.LoadingCustomization.ActionBar
            public final boolean isShowBack() {
                return this.showBack;
            }

            @Override
            public final String toString() {
                return "Transparent(showBack=" + this.showBack + ")";
            }
        }

        /**
         * This public int constructor delegates to the private no-argument one and does not use
         * its argument.
         */
        public ActionBar(int i) {
            this();
        }

        public abstract String getTitle();

        public abstract boolean isShowBack();

        private ActionBar() {
        }
    }

    public LoadingCustomization() {
        this(0);
    }

    public final ActionBar getActionBar() {
        return this.actionBar;
    }

    public final Background getBackground() {
        return this.background;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LoadingCustomization) {
            LoadingCustomization loadingCustomization = (LoadingCustomization) obj;
            return this.background == loadingCustomization.background && Intrinsics.areEqual(this.actionBar, loadingCustomization.actionBar);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is background's hash times 31 plus the bar's hash. An enum's hashCode is
        // identity-based, so this value can differ between JVM runs and should not be persisted.
        return this.actionBar.hashCode() + (this.background.hashCode() * 31);
    }

    public final String toString() {
        return "LoadingCustomization(background=" + this.background + ", actionBar=" + this.actionBar + ")";
    }

    /**
     * The int parameter is ignored; the fields always take PRIMARY and Transparent(0).
     */
    public LoadingCustomization(int i) {
        Background background = Background.PRIMARY;
        ActionBar.Transparent transparent = new ActionBar.Transparent(0);
        Intrinsics.checkNotNullParameter(background, "background");
        this.background = background;
        this.actionBar = transparent;
    }
}
