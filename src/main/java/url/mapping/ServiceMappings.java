/*
 * Registry of mappings keyed by URL prefix that resolves a URL to its longest matching prefix, or
 * to a default when none matches.
 */
package url.mapping;

import collection.CompactMap;

import java.util.Map;

public abstract class ServiceMappings
{
    public static final Map<String, ServiceMapping> MAPPINGS = new CompactMap<>();

    public static ServiceMapping DEFAULT_MAPPING = new ServiceMapping(null, "DEFAULT_MAPPING_UNKWOWN");

    public static ServiceMapping findMapping(String url)
    {
        String result = "";
        ServiceMapping serviceMapping = null;

        for (Map.Entry<String, ServiceMapping> item : MAPPINGS.entrySet())
        {
            String prefix = item.getKey();

            // The strict comparison keeps the first of equal-length matches and means an empty
            // prefix can never win; for url "/api/users/7", prefix "/api/users" beats "/api", and
            // a null url throws.
            if (url.startsWith(prefix) && (result.length() < prefix.length()))
            {
                serviceMapping = item.getValue();
                result = prefix;
            }
        }

        return (serviceMapping == null) ? DEFAULT_MAPPING : serviceMapping;
    }

    public static String resolveMappingName(String url)
    {
        return findMapping(url).getMappingName();
    }
}
