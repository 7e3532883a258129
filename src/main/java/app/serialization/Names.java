/*
 * Annotation kept at runtime that carries an array of name strings for reflection.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Names {
    String[] names();
}
