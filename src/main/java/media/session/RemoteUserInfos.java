/*
 * Static factory that builds a platform MediaSessionManager.RemoteUserInfo from a package name,
 * pid and uid.
 */
package media.session;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfos {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

}
