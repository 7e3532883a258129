/*
 * Identifies a remote caller by package name, pid and uid, with an equality rule that tolerates an
 * unknown pid.
 */
package media.session;

import android.text.TextUtils;

import java.util.Objects;

public class RemoteUser implements RemoteUserIdentity {

    public String packageName;
    public int pid;
    public int uid;

    public RemoteUser(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RemoteUser)) return false;
        RemoteUser other = (RemoteUser) o;
        // A negative pid on either side counts as unavailable: (pkg, -1, 1000) equals (pkg, 42,
        // 1000), while (pkg, 7, 1000) and (pkg, 42, 1000) differ.
        if (this.pid < 0 || other.pid < 0) {
            // Don't compare pid if one of them isn't available.
            return TextUtils.equals(packageName, other.packageName) && uid == other.uid;
        } else {
            return TextUtils.equals(packageName, other.packageName)
                    && pid == other.pid && uid == other.uid;
        }
    }

    @Override
    public int hashCode() {
        // Leaves out pid so that objects equal under the pid-less rule still share a hash code.
        return Objects.hash(packageName, uid);
    }
}
