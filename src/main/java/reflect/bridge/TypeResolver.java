/*
 * Declares six type operations: lookup by name, mapping, primitive array types, descriptor
 * conversion, loading by descriptor and a placeholder.
 */
package reflect.bridge;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public interface TypeResolver {
    Object findType(String typeName);

    Object mapType(Object type);

    Object getArrayType(PrimitiveType primitive);

    String toDescriptor(Object type);

    Object loadClass(String descriptor);

    Object getPlaceholder();
}
