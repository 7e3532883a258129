/*
 * Pairs a RemoteUser's package, pid and uid with the platform MediaSessionManager.RemoteUserInfo,
 * either building that info from the three values or copying them out of a given one.
 */
package media.session;

import android.media.session.MediaSessionManager;

public final class MediaRemoteUser extends RemoteUser {

    public final MediaSessionManager.RemoteUserInfo userInfo;

    /**
     * Static helper that reads the package name straight from a platform RemoteUserInfo.
     */
    public static String packageNameOf(MediaSessionManager.RemoteUserInfo userInfo) {
        return userInfo.getPackageName();
    }

    public MediaRemoteUser( String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        this.userInfo = RemoteUserInfos.createRemoteUserInfo( packageName, pid, uid);
    }

    public MediaRemoteUser( MediaSessionManager.RemoteUserInfo userInfo) {
        super( userInfo.getPackageName(), userInfo.getPid(), userInfo.getUid());
        this.userInfo = userInfo;
    }
}
