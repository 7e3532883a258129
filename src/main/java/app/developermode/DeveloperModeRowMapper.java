/*
 * Sorts developer-mode rows into UI row categories by their exact display name. getCategory only
 * delegates to resolveCategory, so the two always give the same answer.
 */
package app.developermode;

import com.quanerex.android.developer_mode.data.model.DeveloperModeRow;

import ui.state.RowCategory;

public abstract class DeveloperModeRowMapper {
    public static final RowCategory getCategory(DeveloperModeRow row) {
        return resolveCategory(row);
    }

    public static final RowCategory resolveCategory(DeveloperModeRow row) {
        String name = row.getName();
        // A switch on a String compares with equals, so matching is exact and case-sensitive, and
        // a null name throws NullPointerException. For example, "Test Users" gives Failed while
        // "test users" falls through to Idle.
        switch (name) {
            case "Deeplink Dispatcher":
                return RowCategory.Failed.INSTANCE;
            case "Developer Mode":
                return RowCategory.Loading.INSTANCE;
            case "In App Report":
                return RowCategory.Failed.INSTANCE;
            case "Flox Configurations":
                return RowCategory.Failed.INSTANCE;
            case "Test Users":
                return RowCategory.Failed.INSTANCE;
            case "WebView Configurations":
                return RowCategory.Failed.INSTANCE;
        }
        // Every unlisted name ends here as Idle. Only "Developer Mode" yields Loading.
        return RowCategory.Idle.INSTANCE;
    }
}
