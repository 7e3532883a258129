/*
 * Returns a new UserInfo on every call, built with nulls and the value 15.
 */
package app.config4;

import app.user.UserInfo;

public final class DefaultConfigProvider implements ExtendedConfigProvider {

    @Override
    public UserInfo config() {
        return new UserInfo(null, null, null, null, 15, null);
    }
}
