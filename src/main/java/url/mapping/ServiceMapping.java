package url.mapping;

import java.util.Objects;

/**
 * Only label, description, notes, sourceName, targetName and revision take part in hashCode;
 * prefix and mappingName do not.
 */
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
        // Equality compares only hash codes, so different mappings can compare equal when their
        // hashes collide. A null argument throws NullPointerException.
        return this.hashCode() == Objects.requireNonNull(value).hashCode();
    }

    @Override
    public int hashCode()
    {
        int result = 7;

        // Standard 31-multiplier hash in which a null field counts as 0.
        result = 31 * result + ((this.label == null) ? 0 : this.label.hashCode());
        result = 31 * result + ((this.sourceName == null) ? 0 : this.sourceName.hashCode());
        result = 31 * result + ((this.targetName == null) ? 0 : this.targetName.hashCode());
        result = 31 * result + ((this.description == null) ? 0 : this.description.hashCode());
        result = 31 * result + ((this.notes == null) ? 0 : this.notes.hashCode());
        return 31 * result + this.revision;
    }
}
