/*
 * Model for a title, subtitle and Asset; DefaultModal holds one Content and SliderModal holds a
 * list of them.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class Content {

    public String title;
    public String subtitle;
    public Asset asset;

    public Content() {
    }

    public Content(final String title, final String subtitle, final Asset asset) {

        this.title = title;
        this.subtitle = subtitle;
        this.asset = asset;
    }
}
