package annotation;

import com.quanerex.android.restclient.annotation.ResponseFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares the response format to use.
 * @see ResponseFormat
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Formatted
{
    ResponseFormat format();
}
