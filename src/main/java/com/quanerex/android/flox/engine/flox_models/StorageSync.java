/*
 * Carries a single params mode string, set through the generated builder or deserialization and
 * exposed only by its getter.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

import lombok.experimental.SuperBuilder;

@Model
@SuperBuilder
public class StorageSync implements Serializable {
    private static final long serialVersionUID = -6409844424695012666L;
    private String paramsMode;

    public String getParamsMode() {
        return paramsMode;
    }
}
