/*
 * Runtime-visible marker whose two flags default to prompting for login and to not aborting on
 * cancel.
 */
package app.auth3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoginRequired {
    boolean abortOnCancel() default false;

    boolean promptLogin() default true;
}
