/*
 * Keeps a session id that stays valid for 30 minutes after its last stored timestamp, persisted
 * through MelidataStorageManager. When no id is in memory, getSessionId loads the stored id and
 * date. Within the window it returns the id and, if asked, refreshes the timestamp. Outside the
 * window, if asked, it starts a new random UUID session; otherwise it returns null.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SessionManager {
    public String sessionId;
    public String sessionDate;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
    public final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }

    /**
     * Any parse failure, including a null date, returns false. The minute difference is truncated,
     * so 1,859,000 ms gives 30 and still counts as within the session.
     */
    public final boolean isWithinSession(String sessionDate, Date currentDate) {
        try {
            Date date = dateFormat.parse(sessionDate);
            long diff = currentDate.getTime() - date.getTime();
            // A session lasts up to 30 minutes after its last track
            if ((diff / (60 * 1000)) <= 30) {
                return true;
            }
        } catch (Exception e) {}

        return false;
    }

    public final void startSession(String sessionDate) {
        sessionId = UUID.randomUUID().toString();
        this.sessionDate = sessionDate;

        MelidataStorageManager.storeSessionId(context, sessionId);
        MelidataStorageManager.storeLastTrackTimestamp(context, sessionDate);
    }

    /**
     * Passing false only reads: nothing is stored, and null is returned when no live session
     * exists. The Boolean is unboxed when checked, so it must not be null.
     */
    public String getSessionId(Boolean injectOrRefreshSession) {
        Date currentDateObj = new Date();
        String currentDate = dateFormat.format(currentDateObj);

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = MelidataStorageManager.loadSessionId(context);
            sessionDate = MelidataStorageManager.loadLastTrackTimestamp(context);
        }

        if ((sessionId != null) && (isWithinSession(sessionDate, currentDateObj))) {
            if (injectOrRefreshSession) {
                sessionDate = currentDate;
                MelidataStorageManager.storeLastTrackTimestamp(context, currentDate);
            }
            return sessionId;
        } else if (injectOrRefreshSession) {
            startSession(currentDate);
            return sessionId;
        }

        return null;
    }

    public void refreshSession() {
        Date currentDateObj = new Date();
        String currentDate = dateFormat.format(currentDateObj);

        startSession(currentDate);
    }
}
