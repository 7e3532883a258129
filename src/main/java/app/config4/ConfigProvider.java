/*
 * Declares a single source that supplies a UserInfo value on request.
 */
package app.config4;

import app.user.UserInfo;

public interface ConfigProvider {
    UserInfo config();
}
