/*
 * Serializable header model read mostly through getters; fields come from deserialization and the
 * five setters, and every getter returns the stored reference, so changes made to the returned
 * actions list reach the header itself.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Model for a screen header; only actions, header color, mode, shadow and title can be set after
 * construction.
 */
@Model
public class StandardHeader implements Serializable {
    private static final long serialVersionUID = 675746882642184728L;
    private HeaderMode mode;
    private HeaderNavigation navigation;
    /**
     * Starts as Boolean.FALSE rather than null when an instance is constructed, so getIsHeading
     * gives a value even if nothing sets it.
     */
    private Boolean isHeading = Boolean.FALSE;
    private String title;
    private String subtitle;
    private String tintColor;
    private String headerColor;
    private String shadow;
    private String statusBarColor;
    private List<HeaderAction> actions;

    public List<HeaderAction> getActions() {
        return actions;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public Boolean getIsHeading() {
        return isHeading;
    }

    public HeaderMode getMode() {
        return mode;
    }

    public HeaderNavigation getNavigation() {
        return navigation;
    }

    public String getShadow() {
        return shadow;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTintColor() {
        return tintColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Takes a raw List, so element types are not checked on assignment; getActions then hands the
     * same list back typed as HeaderAction.
     */
    public void setActions(List actions) {
        this.actions = actions;
    }

    /**
     * The parameter is named backgroundColor but the value lands in headerColor, which
     * getHeaderColor reads back.
     */
    public void setHeaderColor(String backgroundColor) {
        this.headerColor = backgroundColor;
    }

    public void setMode(HeaderMode mode) {
        this.mode = mode;
    }

    public void setShadow(String shadow) {
        this.shadow = shadow;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
