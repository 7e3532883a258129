package app.analytics2;

import android.content.Context;

/**
 * Icons of the remedy screens by the names the challenges give them (written from its callers):
 * a name such as "id_card" is the drawable remedy_ic_id_card of this app; an unknown name gives 0,
 * which leaves the image empty.
 */
public final class IconMapper {

    private static final IconMapper INSTANCE = new IconMapper();

    public static final String DRAWABLE = "remedy_ic_";

    public static IconMapper getInstance() {
        return INSTANCE;
    }

    public int getIconResId(String name, Context context) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(DRAWABLE + name, "drawable", context.getPackageName());
    }
}
