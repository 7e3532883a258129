/*
 * Adapts a UnaryFunction call into the static a_2.B, passing the stored owner and the input cast
 * to f_2. Input of any other type throws ClassCastException.
 */
package reflect.bridge;

import app.callback.UnaryFunction;

public class CapturingFunction implements UnaryFunction {
    public final kotlin.reflect.jvm.internal.impl.load.kotlin.a_2 owner;

    public CapturingFunction(kotlin.reflect.jvm.internal.impl.load.kotlin.a_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return kotlin.reflect.jvm.internal.impl.load.kotlin.a_2.B(owner,
                (kotlin.reflect.jvm.internal.impl.load.kotlin.f_2) input);
    }
}
