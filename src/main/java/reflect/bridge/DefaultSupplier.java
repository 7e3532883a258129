/*
 * A shared, stateless NullaryFunction whose invoke returns the result of the static e_2.b() on
 * each call.
 */
package reflect.bridge;

import app.callback.NullaryFunction;

public class DefaultSupplier implements NullaryFunction {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public Object invoke() {
        return kotlin.reflect.jvm.internal.impl.load.kotlin.e_2.b();
    }
}
