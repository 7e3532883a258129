/*
 * A serializable holder of one href, used as the value type of Resource's links map.
 */
package com.quanerex.android.login.api.data;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class Link implements Serializable {

    public String href;

    public Link() { }

    public Link(String href) { this.href = href; }
}
