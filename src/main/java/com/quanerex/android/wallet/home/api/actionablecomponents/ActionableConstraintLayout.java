/*
 * The fields are public and also exposed through getters and setters, so they can be set either
 * way. All three start null, and the map is stored as the same reference that was passed in, with
 * no copy.
 */
package com.quanerex.android.wallet.home.api.actionablecomponents;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Map;

/**
 * ConstraintLayout that holds a component id, a section id and event data.
 */
public class ActionableConstraintLayout extends ConstraintLayout {

    public Map eventData;
    public String componentId;
    public String sectionId;

    /**
     * This is the only constructor, and it takes an attribute set, so the view is made by
     * inflating a layout file or by passing attributes explicitly.
     */
    public ActionableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map getEventData() {
        return eventData;
    }

    public void setEventData(Map eventData) {
        this.eventData = eventData;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
