/*
 * Gson-mapped model that pairs the "token" string with the "application" object it belongs to. The
 * class itself is Serializable.
 */
package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.api.data.Resource;

import java.io.Serializable;

@Model
public class AccessTokenResource extends Resource implements Serializable {
    @com.google.gson.annotations.SerializedName("application")
    public ApplicationResource application;
    @com.google.gson.annotations.SerializedName("token")
    public String token;
}
