/*
 * Declares six operations over ClassProto and ClassIdRef values, including two name getters and
 * building a ClassProto from a collection.
 */
package reflect.bridge;

import classref.ClassIdRef;
import proto.ClassProto;

import java.util.Collection;

public interface MemberResolver {
    ClassProto normalizeProto(ClassProto proto);

    String getClassName(ClassIdRef ref);

    String getSimpleName(ClassIdRef ref);

    ClassProto fromCollection(Collection classIds);

    Object getValue(ClassIdRef ref);

    void setValue(ClassProto proto, ClassIdRef ref);
}
