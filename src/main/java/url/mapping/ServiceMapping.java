/*
 * Value object for a service mapping keyed by a URL prefix and mapping name, with mutable
 * descriptive fields and a revision number.
 */
package url.mapping;

import java.util.Objects;

public class ServiceMapping
{
    public final String prefix;

    public final String mappingName;

    public String label;

    public String description;

    public String notes;

    public String sourceName;

    public String targetName;

    public int revision;

    public ServiceMapping(String prefix, String mappingName)
    {
        this.prefix = prefix;
        this.mappingName = mappingName;
    }

    public String getMappingName()
    {
        return this.mappingName;
    }

    @Override
    public boolean equals(Object value)
    {
        // Equality compares the same fields that take part in hashCode.
        if (this == value)
        {
            return true;
        }
        if (value == null || this.getClass() != value.getClass())
        {
            return false;
        }
        ServiceMapping other = (ServiceMapping) value;
        // prefix and mappingName are not compared, so two mappings differing only in those fields
        // are equal.
        return this.revision == other.revision
            && Objects.equals(this.label, other.label)
            && Objects.equals(this.sourceName, other.sourceName)
            && Objects.equals(this.targetName, other.targetName)
            && Objects.equals(this.description, other.description)
            && Objects.equals(this.notes, other.notes);
    }

    @Override
    public int hashCode()
    {
        // Starts at 7 and folds each field as 31 times the running result plus its hash, null
        // counting as 0; with every field null and revision 0 this is 7 times 31^6, which wraps to
        // 1917558471.
        int result = 7;

        result = 31 * result + ((this.label == null) ? 0 : this.label.hashCode());
        result = 31 * result + ((this.sourceName == null) ? 0 : this.sourceName.hashCode());
        result = 31 * result + ((this.targetName == null) ? 0 : this.targetName.hashCode());
        result = 31 * result + ((this.description == null) ? 0 : this.description.hashCode());
        result = 31 * result + ((this.notes == null) ? 0 : this.notes.hashCode());
        return 31 * result + this.revision;
    }
}
