/*
 * Declares storage for one widget: fetching its data from a remote source, caching it locally,
 * keeping a sync flag, clearing the cache and unlinking the widget. The two remote operations take
 * a Continuation and return Object, which is the calling form of Kotlin suspend functions. The
 * nested helper lets a caller omit any of the four fetch parameters by passing a bit mask.
 */
package com.quanerex.android.portable_widget.data.repositories;

import com.quanerex.android.portable_widget.dtos.post.UnlinkPost;
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse;

import kotlin.coroutines.Continuation;

public interface WidgetRepository {

    /**
     * Any of the four identifying arguments may be null, since the default helper passes null for
     * each one that is left out.
     */
    Object getRemoteWidgetData(String widgetKey, String widgetId, String token, Boolean atY1, Continuation continuation);

    void saveWidgetData(WidgetResponse widgetResponse);

    WidgetResponse getCachedWidgetData();

    String getWidgetKey();

    void setSyncEnabled(boolean enabled);

    Boolean isSyncEnabled();

    void clearCache();

    Object unlinkWidget(String userId, String widgetKey, String widgetId, UnlinkPost unlinkBody, Continuation continuation);

    public abstract class RemoteWidgetDefaults {
        /**
         * Bit 1 of i clears the widget key, bit 2 the widget id, bit 4 the token and bit 8 the
         * flag, each to null. For example, i = 5 nulls the widget key and the token and keeps the
         * other two. A non-null obj is never forwarded and throws instead.
         */
        public static /* synthetic */ Object getRemoteWidgetData$default(WidgetRepository widgetRepository, String str, String str2, String str3, Boolean bool, Continuation continuation, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    str = null;
                }
                if ((i & 2) != 0) {
                    str2 = null;
                }
                if ((i & 4) != 0) {
                    str3 = null;
                }
                if ((i & 8) != 0) {
                    bool = null;
                }
                return widgetRepository.getRemoteWidgetData(str, str2, str3, bool, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRemoteWidgetData");
        }
    }
}
