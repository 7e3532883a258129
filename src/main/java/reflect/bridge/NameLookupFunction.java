/*
 * A shared UnaryFunction that casts its input to String and returns NameResolver.resolve applied
 * to it.
 */
package reflect.bridge;

import app.callback.UnaryFunction;

public class NameLookupFunction implements UnaryFunction {
    public static final NameLookupFunction INSTANCE = new NameLookupFunction();

    @Override
    public Object invoke(Object input) {
        return NameResolver.resolve((String) input);
    }
}
