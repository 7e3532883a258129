/*
 * Serializable value holding a modal's title, body, image and image description, with equality and
 * hashing over all four fields. Every field is final and initialised to null, so a newly
 * constructed instance returns null from each getter. Null is treated as an ordinary value
 * throughout.
 */
package com.quanerex.android.flox.andes_components.andes_modal;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Content implements Serializable {

    /**
     * With final fields set to null, normal construction leaves all four null.
     */
    private final String body = null;
    private final String image = null;
    private final String imageDescription = null;
    private final String title = null;

    public final String toString() {
        return "Content(title=" + this.title + ", body=" + this.body + ", image=" + this.image + ", imageDescription=" + this.imageDescription + ")";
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
     * Compares fields with null-tolerant equality, so two all-null instances are equal.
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

    public final int hashCode() {
        String title = this.title;
        int imageDescriptionHash = 0;
        String body = this.body;
        // Combines the fields as ((title*31 + body)*31 + image)*31 + imageDescription, with null
        // counting as 0. For example, all nulls give 0, and int overflow simply wraps.
        int titleAndBodyHash = ((title == null ? 0 : title.hashCode()) * 31 + (body == null ? 0 : body.hashCode())) * 31;
        String image = this.image;
        int hashCode = (titleAndBodyHash + (image == null ? 0 : image.hashCode())) * 31;
        String imageDescription = this.imageDescription;
        if (imageDescription != null) {
            imageDescriptionHash = imageDescription.hashCode();
        }
        return hashCode + imageDescriptionHash;
    }
}
