package com.quanerex.android.flox.andes_components.andes_modal;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Every field starts as null and is final, so values can only arrive through reflection during
 * deserialization. All accessors and equality must therefore tolerate null.
 */
public final class Content implements Serializable {

    private final String body = null;
    private final String image = null;
    private final String imageDescription = null;
    private final String title = null;

    public final String toString() {
        String str = this.title;
        String str2 = this.body;
        String str3 = this.image;
        String str4 = this.imageDescription;
        return "Content(title=" + str + ", body=" + str2 + ", image=" + str3 + ", imageDescription=" + str4 + ")";
    }

    public final String getBody() {
        return this.body;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Compares all four fields null-safely, matching the fields used in hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Content)) {
            return false;
        }
        Content content = (Content) obj;
        if (!Intrinsics.areEqual(this.title, content.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, content.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, content.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageDescription, content.imageDescription)) {
            return false;
        }
        return true;
    }

    /**
     * Folds title, body, image and imageDescription in that order with multiplier 31, counting
     * null as 0. For example, with only imageDescription set to "a", the result is 97.
     */
    public final int hashCode() {
        String str = this.title;
        int i = 0;
        String str1 = this.body;
        int x2 = ((str == null ? 0 : str.hashCode()) * 31 + (str1 == null ? 0 : str1.hashCode())) * 31;
        String str2 = this.image;
        int hashCode = (x2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.imageDescription;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode + i;
    }
}
