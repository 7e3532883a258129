/*
 * Returns the current SiteId built from Authentication's site string, or null when that string is
 * null or fails SiteId.isValidSite.
 */
package site;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.commons.core.model.SiteId;

public abstract class SiteIdResolver {

    public static final SiteId currentSiteId() {
        String siteIdString = Authentication.getSiteId();
        SiteId siteId = null;
        if (siteIdString != null) {
            if (!SiteId.isValidSite(siteIdString)) {
                siteIdString = null;
            }
            if (siteIdString != null) {
                siteId = SiteId.valueOf(siteIdString);
            }
        }
        return siteId;
    }

}
