/*
 * The base model whose _links map ties relation names to Link objects; addLink adds or replaces
 * the link for a name and returns this for chaining.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Model
public class Resource implements Serializable {

    @SerializedName("_links")
    public Map<String, Link> links = new HashMap<>();

    public Resource addLink(String relValue, String link) {
        links.put(relValue, new Link(link));
        return this;
    }
}
