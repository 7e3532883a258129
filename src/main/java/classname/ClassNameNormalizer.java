/*
 * Returns null for null, returns a name with exactly one dot unchanged (Kotlin split keeps empty
 * parts, so "a." counts), and passes any other name to NameFormatter.format.
 */
package classname;

import kotlin.text.StringsKt;

import naming.NameFormatter;

public abstract class ClassNameNormalizer {

    public final String normalize(String className) {
        if (className == null) {
            return null;
        }
        if (StringsKt.split(className, new String[]{"."}, false, 0).size() == 2) {
            return className;
        }
        return NameFormatter.format(className);
    }
}
