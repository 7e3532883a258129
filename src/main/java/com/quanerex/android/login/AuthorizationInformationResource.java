/*
 * Holds an authorization type and token read from the JSON fields type and token, as a kind of
 * Resource. equals compares both fields, and hashCode and toString use both as well. When built in
 * code, both fields start empty.
 */
package com.quanerex.android.login;

import com.quanerex.android.login.api.data.Resource;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorizationInformationResource extends Resource {

    @SerializedName("type")
    private final String type;

    @SerializedName("token")
    private final String token;

    /**
     * Starts both fields as empty strings rather than null. hashCode depends on this, since it
     * calls hashCode on each field without a null check.
     */
    public AuthorizationInformationResource() {
        this.type = "";
        this.token = "";
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthorizationInformationResource(type=");
        sb.append(this.type);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(')');
        return sb.toString();
    }

    public final String getToken() {
        return this.token;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorizationInformationResource)) {
            return false;
        }
        AuthorizationInformationResource authorizationInformationResource = (AuthorizationInformationResource) obj;
        // Uses null-tolerant comparison even though hashCode assumes non-null fields.
        if (!Intrinsics.areEqual(this.type, authorizationInformationResource.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, authorizationInformationResource.token)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hash is type*31 + token, which is the usual 31-multiplier order with type first, so
        // equal objects hash alike.
        return this.token.hashCode() + (this.type.hashCode() * 31);
    }
}
