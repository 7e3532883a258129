/*
 * Gson-mapped description of a client application: its numeric client id, its package name and its
 * signature. Each is read from the JSON key named in its annotation.
 */
package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ApplicationResource {
    @com.google.gson.annotations.SerializedName("client_id")
    public Long clientId;
    @com.google.gson.annotations.SerializedName("package")
    public String applicationPackage;
    @com.google.gson.annotations.SerializedName("signature")
    public String applicationSignature;
}
