package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.api.data.Resource;

import java.io.Serializable;

@Model
public class AccessTokenResource extends Resource implements Serializable {
    @P7.c_2("application")
    public ApplicationResource application;
    @P7.c_2("token")
    public String token;
}
