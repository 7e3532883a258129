package classname;

import kotlin.text.StringsKt;

import naming.NameFormatter;

public abstract class ClassNameNormalizer {

    public final String normalize(String str) {
        // A null input returns null instead of throwing.
        if (str == null) {
            return null;
        }
        // A name that splits into exactly two parts on "." is returned unchanged; every other name
        // goes to NameFormatter.
        if (StringsKt.split(str, new String[]{"."}, false, 0).size() == 2) {
            return str;
        }
        return NameFormatter.format(str);
    }
}
