package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ApplicationResource {
    @P7.c_2("client_id")
    public Long clientId;
    @P7.c_2("package")
    public String applicationPackage;
    @P7.c_2("signature")
    public String applicationSignature;
}
