/*
 * Function that casts its input to Void, ignoring it, and returns a value from a static call.
 */
package app.engage.helper;

import com.google.common.base.Function;

public final class VoidResultMapper implements Function {
    @Override
    public final Object apply(Object input) {
        Void result = (Void)input;
        return androidx.work.i_2.a_2.c();
    }
}
