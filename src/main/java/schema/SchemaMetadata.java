/*
 * Describes a named schema through lists of fields, indexes and constraints.
 */
package schema;

import java.util.List;

public interface SchemaMetadata {
    List getFields();

    List getIndexes();

    List getConstraints();

    String name();
}
