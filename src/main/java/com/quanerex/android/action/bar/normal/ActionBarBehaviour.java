/*
 * Plain action bar behaviour with no settings beyond the base builder. The builder only constructs
 * the behaviour, and CREATOR restores a default instance without reading the parcel. The layout
 * comes from the default layout constant. getExtension returns the action bar component itself for
 * component requests, wraps it in an ActionBarExtension for extension-type requests, and otherwise
 * defers to the base class.
 */
package com.quanerex.android.action.bar.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;

import actionbar.AdIterator;
import extension.ExtensionType;
import impl.ActionBarExtension;

public final class ActionBarBehaviour extends BaseActionBarBehaviour<ActionBarBehaviour.ActionBarBuilder> {

    public static final Parcelable.Creator<ActionBarBehaviour> CREATOR =
            new Parcelable.Creator<ActionBarBehaviour>() {
                public ActionBarBehaviour createFromParcel(Parcel parcel) {
                    return new ActionBarBehaviour();
                }

                public ActionBarBehaviour[] newArray(int size) {
                    return new ActionBarBehaviour[size];
                }
            };

    public static final class ActionBarBuilder extends BaseActionBarBehaviour.ActionBarBuilder {

        public ActionBarBuilder() {}

        public ActionBarBehaviour build() {
            return new ActionBarBehaviour(self());
        }

        @SuppressWarnings("UnusedReturnValue")
        @Override
        public ActionBarBuilder self() {
            return this;
        }
    }

    public ActionBarBehaviour() {
        this(new ActionBarBuilder());
    }

    @Override
    public int getLayoutResId() {
        return AdIterator.DEFAULT_LAYOUT;
    }

    @Override
    public Object getExtension(Class clazzName) {
        // isAssignableFrom matches ActionBarComponent or any supertype of it, so requesting
        // Object.class also returns the action bar itself. It is checked before ExtensionType, so
        // a class that both interfaces extend resolves to the action bar.
        if (clazzName.isAssignableFrom(ActionBarComponent.class)) {
            return getOrCreateActionBar();
        } else if (clazzName.isAssignableFrom(ExtensionType.class)) {
            return new ActionBarExtension(getOrCreateActionBar());
        }
        return super.getExtension(clazzName);
    }

    /**
     * Adds no fields of its own; all configuration is held by the base class.
     */
    public ActionBarBehaviour(ActionBarBuilder builder) {
        super(builder);
    }
}
